/*
 * Binds to LoadDownService as soon as the fragment is created and keeps that binding until
 * onDestroy. When the binder arrives it unwraps the service, stores it for getService and hands it
 * to the subclass through onServiceConnected; until then getService returns null. notifyCount
 * broadcasts a LoadDownNotify on the default EventBus.
 */
package cn.pribetra.app.system.fragment.base;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import cn.pribetra.app.view.mindownload.LoadDownNotify;
import cn.pribetra.app.view.mindownload.LoadDownService;

import de.greenrobot.event.EventBus;

public abstract class LoadDownBaseFragment extends BaseFragment {

    private LoadDownService service;

    private ServiceConnection conn;

    private LoadDownService.Callback callback = null;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        initService();
    }

    public void initService() {
        conn = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {

                // The binder must be a LoadDownService.MyBind, or this cast throws.
                LoadDownBaseFragment.this.service = ((LoadDownService.MyBind) service)
                        .getService();

                LoadDownBaseFragment.this.onServiceConnected(LoadDownBaseFragment.this.service);

            }
        };

        Intent intent = new Intent(getContext(), LoadDownService.class);
        // The fragment is attached by onCreate, so getContext is non-null here; unbinding in
        // onDestroy uses the same context and connection.
        getContext().bindService(intent, conn, 1);


    }

    @Override
    protected int getLayoutId() {
        // Returns 0 as the layout id, which BaseFragment passes to inflate in onCreateView.
        return 0;
    }

    @Override
    protected void initUiAndListener() {

    }

    @Override
    protected void net() {

    }

    @Override
    protected void refreshData(Bundle savedInstanceState) {

    }

    @Override
    public String getFragmentTitle() {
        return null;
    }

    protected abstract void onServiceConnected(LoadDownService service);


    @Override
    public void onDestroy() {
        // Bound in onCreate and unbound in onDestroy, so a view made again keeps one binding.
        getContext().unbindService(conn);
        super.onDestroy();
    }

    protected void notifyCount(LoadDownNotify type) {
        EventBus.getDefault().post(type);
    }

    protected LoadDownService getService() {
        return service;
    }

    protected LoadDownService.Callback getCallback() {
        return callback;

    }
}
