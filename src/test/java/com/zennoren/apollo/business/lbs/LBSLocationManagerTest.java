package com.zennoren.apollo.business.lbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.protocol.protobuf.lbs.UploadLBSInfoReq;
import com.zennoren.apollo.protocol.protobuf.lbs.UploadLBSInfoRsp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device's network location is uploaded to the game server once a fix is known. */
@RunWith(RobolectricTestRunner.class)
public class LBSLocationManagerTest {

    private static final int UPLOAD_LBS = 802;

    @Test
    public void fixOfTheNetworkProviderIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        SignIn.newUser("定位");
        TestBaseApp.server().answer(UPLOAD_LBS, new UploadLBSInfoRsp.Builder().build());
        LBSLocationManager lbs = LBSLocationManager.getInstance();

        // no fix yet: nothing is sent
        lbs.uploadLBSInfo();
        // a fix the listener never got: the provider's last known location
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(22.5431);
        fix.setLongitude(114.0579);
        fix.setAccuracy(35f);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        assertNull(uploaded());

        lbs.uploadLBSInfo();
        Wait.until("the upload", () -> uploaded() != null);
        UploadLBSInfoReq sent = uploaded();
        assertEquals(22.5431, sent.latitude, 1e-9);
        assertEquals(114.0579, sent.longitude, 1e-9);
        assertEquals(35.0, sent.accuracy, 1e-9);

        // a later fix reaches the listener and replaces it
        Location later = new Location(fix);
        later.setAccuracy(30f);
        shadowOf(locations).simulateLocation(later);
        Wait.until("the new fix", () -> lbs.getCurrentLocation().getAccuracy() == 30.0);
    }

    private static UploadLBSInfoReq uploaded() {
        try {
            return TestBaseApp.server().lastRequest(UPLOAD_LBS, UploadLBSInfoReq.class);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
