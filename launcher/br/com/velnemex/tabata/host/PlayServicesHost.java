package br.com.velnemex.tabata.host;

import static com.google.android.gms.common.GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_PACKAGE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.IGmsCallbacks;
import com.google.android.gms.common.internal.IGmsServiceBroker;
import com.ixtevik.commons.push.CloudMessaging;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Play services, a device service this host lacks: its package is present,
 * its service broker hands out the sign-in service, and that service answers sign-out with
 * success, and it delivers pushes. Only what the app calls is answered; the sign-in screen itself
 * is played by the tests.
 */
public final class PlayServicesHost {
    private static final String SIGN_IN_SERVICE = "com.google.android.gms.auth.api.signin.internal.ISignInService";
    private static final String SIGN_IN_CALLBACKS = "com.google.android.gms.auth.api.signin.internal.ISignInCallbacks";
    /** ISignInService's signOut and ISignInCallbacks' onSignOutComplete. */
    private static final int SIGN_OUT = 102;
    private static final int SIGN_OUT_COMPLETE = 102;

    private PlayServicesHost() {
    }

    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo gms = new PackageInfo();
        gms.packageName = GOOGLE_PLAY_SERVICES_PACKAGE;
        // The version code is the one the client library itself expects, so a version comparison
        // against it never finds the package too old.
        gms.versionCode = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        shadowOf(app.getPackageManager()).installPackage(gms);
        Intent start = new Intent("com.google.android.gms.auth.api.signin.service.START").setPackage(GOOGLE_PLAY_SERVICES_PACKAGE);
        // A bind for this action and package receives the broker; the component name only labels
        // the connection.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(start,
                new ComponentName(GOOGLE_PLAY_SERVICES_PACKAGE, "SignInService"), new SignInBroker());
    }

    /**
     * Delivers a push as Play services does: an ordered broadcast of the message's extras to the
     * app's FirebaseInstanceIdReceiver, whose library binds the app's messaging service (bound here
     * as Android would) for MESSAGING_EVENT. Returns once the receiver has finished with it.
     */
    public static void deliverPush(Bundle message) throws InterruptedException {
        // Bound before the broadcast, so the receiver's bind for MESSAGING_EVENT is already
        // answered.
        AppHost.bindService(CloudMessaging.class, "com.google.firebase.MESSAGING_EVENT");
        Application app = RuntimeEnvironment.getApplication();
        CountDownLatch delivered = new CountDownLatch(1);
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()).putExtras(message);
        // The anonymous receiver is the ordered broadcast's final receiver. It runs on the main
        // looper after every other receiver, so its countdown marks the end of delivery.
        app.sendOrderedBroadcast(push, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                delivered.countDown();
            }
        }, null, Activity.RESULT_OK, null, null);
        // The main looper is idled between short waits because the final receiver only runs when
        // that looper processes it; if it never runs, this loop does not return.
        while (!delivered.await(10, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static final class SignInBroker extends IGmsServiceBroker.Stub {
        @Override
        public void getService(IGmsCallbacks callbacks, GetServiceRequest request) throws RemoteException {
            // Every request is answered the same way, whatever service it names: success plus a
            // new SignInService binder, with no extra bundle.
            callbacks.onPostInitComplete(ConnectionResult.SUCCESS, new SignInService(), null);
        }
    }

    private static final class SignInService extends Binder {
        SignInService() {
            // With a null owner, queryLocalInterface finds no local object, so the client goes
            // through its proxy and transact, while the descriptor still answers
            // getInterfaceDescriptor.
            attachInterface(null, SIGN_IN_SERVICE);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != SIGN_OUT) {
                // Any other code, including the interface-descriptor query, is left to Binder's
                // default handling.
                return super.onTransact(code, data, reply, flags);
            }
            // Checks the caller's interface token before reading anything; the only argument read
            // is the callbacks binder.
            data.enforceInterface(SIGN_IN_SERVICE);
            IBinder callbacks = data.readStrongBinder();
            Parcel answer = Parcel.obtain();
            Parcel answerReply = Parcel.obtain();
            try {
                answer.writeInterfaceToken(SIGN_IN_CALLBACKS);
                // This is the AIDL marker for a non-null parcelable, and it must precede the
                // Status or the receiver would read the Status as absent.
                answer.writeInt(1);
                Status.RESULT_SUCCESS.writeToParcel(answer, 0);
                callbacks.transact(SIGN_OUT_COMPLETE, answer, answerReply, 0);
            } finally {
                // Both parcels come from the pool and are returned to it even when the callback
                // transact throws.
                answer.recycle();
                answerReply.recycle();
            }
            // An empty success reply, so the caller's proxy sees no exception.
            reply.writeNoException();
            return true;
        }
    }

    /**
     * Google Play services' availability check also verifies Google's signature, which the
     * stand-in package cannot carry: here it asks only whether the package is present.
     */
    @Implements(GooglePlayServicesUtilLight.class)
    public static class ShadowAvailability {
        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            // minApkVersion is ignored: any installed package under that name counts as available.
            try {
                context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
                return ConnectionResult.SUCCESS;
            } catch (PackageManager.NameNotFoundException e) {
                return ConnectionResult.SERVICE_MISSING;
            }
        }
    }
}
