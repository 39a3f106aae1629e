/*
 * One small object serves as either a ListenerSet event or a navigation bar item listener,
 * depending on which interface method the caller uses. The shared field target holds an
 * AnalyticsListener.EventTime in the first role and a NavController in the second. Both paths pass
 * the stored boolean along.
 */
package unnamed;

import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.material.navigation.NavigationBarView;

public final class EventDispatchAdapter implements ListenerSet.Event, NavigationBarView.OnItemSelectedListener {
   /**
    * Used only by invoke, where it picks which collector helper runs.
    */
   public final int id;
   public final Object target;
   public final boolean value;

   public EventDispatchAdapter(int id, Object target, boolean value) {
      super();
      this.id = id;
      this.target = target;
      this.value = value;
   }

   @Override
   public final void invoke(Object obj) {
      int id = this.id;
      boolean value = this.value;
      // The cast throws ClassCastException if this adapter was built for navigation and target
      // holds a NavController instead.
      AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime)this.target;
      AnalyticsListener listener = (AnalyticsListener)obj;
      // Values 0, 1 and 2 each pick their own helper, and every other id falls to the last one;
      // every helper receives the same event time, flag and listener.
      switch(id) {
      case 0:
         DefaultAnalyticsCollector.K(eventTime, value, listener);
         break;
      case 1:
         DefaultAnalyticsCollector.B(eventTime, value, listener);
         break;
      case 2:
         DefaultAnalyticsCollector.z(eventTime, value, listener);
         break;
      default:
         DefaultAnalyticsCollector.p(eventTime, value, listener);
      }

   }

   @Override
   public final boolean onNavigationItemSelected(MenuItem item) {
      // The result of NavigationUI.A is returned as is, so it decides whether the item is shown as
      // selected.
      return NavigationUI.A((NavController)this.target, this.value, item);
   }
}
