package b.b.b.a.e.a;

import android.os.RemoteException;

/** Stand-in for the ads SDK's native AdLoader builder: the ad unit and the listener to serve. */
public class cc2 {

    public final String adUnitId;
    public w3 listener;

    public cc2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(w3 listener) throws RemoteException {
        this.listener = listener;
    }

    /** Ads are served as they were put, so options change nothing here. */
    public void a(d1 options) throws RemoteException {
    }

    /** What the AdLoader takes: this builder itself. */
    public cc2 H0() throws RemoteException {
        return this;
    }
}
