package unnamed;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gtomato.android.ui.widget.CarouselView;
import com.syrerix.GMTV.MenuActivity;
import com.syrerix.GMTV.R;
import com.syrerix.GMTV.model.Category;

import java.util.ArrayList;

/**
 * Shows the title of the carousel's current category in the layout's name view; the other menus'
 * listeners are this one over their own list.
 */
public class MenuSelectionListener implements CarouselView.OnItemSelectedListener {
    public final TextView name;
    public final ArrayList<Category> items;

    public MenuSelectionListener(MenuActivity activity) {
        this(activity, activity.categoryList);
    }

    public MenuSelectionListener(AppCompatActivity activity, ArrayList<Category> items) {
        // The layout must contain R.id.name, which is looked up once here.
        this.name = activity.findViewById(R.id.name);
        this.items = items;
    }

    @Override
    public void onItemSelected(int position) {
        // The position must be within items. The list is read at each selection.
        name.setText(items.get(position).title);
    }
}
