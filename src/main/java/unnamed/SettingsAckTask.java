/*
 * Named task whose execute tells the session listener that settings arrived for the connection's
 * session; the name fills "OkHttp %s settings" from args.
 */
package unnamed;

public final class SettingsAckTask extends NamedTask {
    public final HttpConnection connection;

    public SettingsAckTask(HttpConnection httpConnection, Object... args) {
        super("OkHttp %s settings", args);
        this.connection = httpConnection;
    }

    @Override
    public final void execute() {
        this.connection.session.listener.onSettings(this.connection.session);
    }
}
