/*
 * Shows a Google map with one tappable bubble marker per country, and opens that country's video
 * list when a marker is tapped. When the view is created, it adds a SupportMapFragment if Play
 * services report success, and otherwise shows a notice. It also sends a country list request
 * whose answer goes to MapDataCallback. Once the map is ready, markers are drawn and the camera is
 * placed, but only if countries is already filled. Marker ids are kept in markerCountries so the
 * click listener can find the country, and timing fields record the click, map-ready and
 * marker-drawn moments for stats.
 */
package com.app.user.global.view;

import app.pay.CommonUtils2;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import app.callback.DensityUtil;

import com.app.common.http.HttpManager;
import com.app.common.resource.LMBitmapHelper;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import com.app.user.fra.BaseFra;
import com.app.user.global.presenter.bo.CountryBo;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.user.callbacks.UiHelper;

import java.util.HashMap;
import java.util.List;

import app.country.request.CountryListRequest;

import app.global.listener.MapDataCallback;

import app.location.LocationService;

import app.context.AppState;

import app.resources.ResourceProvider;

import app.util4.ConfigHelper;

public class GlobalMapFragment extends BaseFra implements OnMapReadyCallback {

    /**
     * Time of the click that opened this map, read from the "global_click_time" argument in
     * onViewCreated; it stays 0 when there are no arguments.
     */
    public long clickTime;
    /**
     * Countries to plot; onMapReady draws markers from it only when it is non-null and non-empty
     * at that moment.
     */
    public List<CountryBo> countries;

    /**
     * Set in onMapReady; addCountryMarkers and moveCameraToCountry dereference it, so they must
     * only run after the map is ready.
     */
    public GoogleMap map;
    public long mapReadyTime;
    /**
     * Keyed by Marker id and created lazily on the first marker pass; this class only adds
     * entries.
     */
    public HashMap<String, CountryBo> markerCountries; // 记录marker和国家列表

    public View rootView;
    public TextView noPlayServiceText;

    /**
     * For each country, draws a bubble bitmap with a rounded body and a 20dp arrow strip below it,
     * adds it as a marker at the country's coordinates, and maps the marker id to the country. A
     * country listed twice gets two markers.
     */
    public final void addCountryMarkers(List<CountryBo> list) {
        if (markerCountries == null) {
            markerCountries = new HashMap<>();
        }
        for(CountryBo bo : list) {
            GoogleMap googleMap = map;
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(new LatLng(bo.latitude, bo.longitude));

            String text;
            // countryId picks the string: 10 or lower uses the lives text and above 10 the
            // superstars text; both are formatted with the same value built from countryId.
            if (bo.countryId <= 10) {
                String params = CommonUtils2.concatIntString(bo.countryId, " ");
                text = ResourceProvider.getInstance().getString(R.string.global_new_map_lives, params);
            } else {
                String params = CommonUtils2.concatIntString(bo.countryId, " ");
                text = ResourceProvider.getInstance().getString(R.string.global_new_map_lives_superstars, params);
            }
            int textSize = DensityUtil.spToPx(14);
            AppState.application.getResources();
            // An empty text is replaced by a space so the bubble is still measured and drawn from
            // one character.
            if (TextUtils.isEmpty(text)) {
                text = " ";
            }
            Rect bounds = new Rect();
            Paint paint = UiHelper.createPaint(true);
            paint.setTextSize(textSize);
            paint.getTextBounds(text, 0, text.length(), bounds);
            // Width adds 10dp padding on each side of the text; height adds 10dp of padding plus
            // the 20dp arrow strip. Example: text of 100x30px at density 2 gives bw = 100+40 = 140
            // and bh = 30+20+40 = 90.
            int bw = bounds.width() + DensityUtil.dpToPx(20);
            int bh = bounds.height() + DensityUtil.dpToPx(10) + DensityUtil.dpToPx(20);
            Bitmap bubble = LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.ARGB_8888, bw, bh);
            Canvas canvas = new Canvas(bubble);
            paint.setColor(0xFFFF42FF);
            paint.setStyle(Paint.Style.FILL);
            // The body fills the top bh minus 20dp; radii of bw exceed the rect, so its ends come
            // out fully rounded.
            RectF rectF = new RectF(0, 0, bw, bh - DensityUtil.dpToPx(20));
            canvas.drawRoundRect(rectF, bw, bw, paint);
            paint.setColor(0xFFFF42FF);
            Bitmap arrow = LMBitmapHelper.decodeResource(R.drawable.map_marker_arrow);
            int arrowWidth = 0;
            if (arrow != null) {
                arrowWidth = arrow.getWidth();
            }
            // Centres the arrow below the body: bw 140 and arrow width 40 give 70 - 20 = 50.
            int marginLeft = (bw / 2) - (arrowWidth / 2);
            canvas.drawBitmap(arrow, marginLeft, bh - DensityUtil.dpToPx(20), paint);

            paint.setColor(0xFFFFFFFF);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float bgHeight = bh - DensityUtil.dpToPx(20);
            // Centres the text vertically in the body; ascent is negative, so body height 50,
            // ascent -20 and descent 6 give (50 + 14) / 2 = 32.
            float textBaseline = (bgHeight - (fontMetrics.ascent + fontMetrics.descent)) / 2;
            // x = 10dp matches the left padding added to bw.
            canvas.drawText(text, DensityUtil.dpToPx(10), textBaseline, paint);

            // The marker id is the key the click listener in onMapReady uses to find this country.
            Marker marker = googleMap.addMarker(markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bubble)));
            markerCountries.put(marker.getId(), bo);
        }

        // 打点
        long renderDuration = mapReadyTime - clickTime;
        // Both durations start at the opening click: length ends at map ready, length2 ends now,
        // after marker drawing.
        long showDuration = System.currentTimeMillis() - clickTime;
        ContentValues contentValues = new ContentValues();
        contentValues.put("length", renderDuration);
        contentValues.put("length2", showDuration);
        String userId = AccountManager2.INSTANCE.getUserId();
        // A null user id becomes empty, and any & is replaced by _ before the id is stored under
        // userid2.
        if (userId == null) {
            userId = "";
        }
        if(!TextUtils.isEmpty(userId)){
            userId = userId.replace("&", "_");
        }
        contentValues.put("userid2", userId);
    }

    /**
     * Camera target priority: the cached device location, else the first country whose code equals
     * the current account's, else fixed fallback coordinates. newLatLng moves the camera without
     * changing the zoom.
     */
    public final void moveCameraToCountry(List<CountryBo> list) {
        Location location = LocationService.instance.getCachedLocation();
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
        } else {
            CountryBo targetCountry = null;
            for(CountryBo bo : list) {
                // TextUtils.equals treats two null codes as equal, so a country without a code
                // matches an account without one.
                if (TextUtils.equals(bo.countryCode,
                        AccountManager2.INSTANCE.getCurrentAccount().countryCode)) {
                    targetCountry = bo;
                    break;
                }
            }
            if (targetCountry != null) {
                double latitude = targetCountry.latitude;
                double longitude = targetCountry.longitude;
                map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
            } else {
                map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(38.91, -77.01)));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept, so later calls return the same view instead of inflating a
        // new one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fra_global_map, container, false);
            // 防止点击穿透
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        return rootView;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Recorded before markers are drawn, so the render duration excludes marker work.
        mapReadyTime = System.currentTimeMillis();

        map = googleMap;

        if (countries != null && countries.size() > 0) {
            addCountryMarkers(countries);
            moveCameraToCountry(countries);
        }

        // 点击marker，进入所选国家页面
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // Returning false keeps the map's default marker behaviour, centring on the marker
                // and showing any info window.
                if (markerCountries != null && markerCountries.size() > 0) {
                    if (markerCountries.get(marker.getId()) != null) {
                        GlobalVideoListActivity.start(getContext(), markerCountries.get(marker.getId()));
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        noPlayServiceText = rootView.findViewById(R.id.tv_no_play_service);
        // The child map fragment is added only when this status is SUCCESS; otherwise only the
        // notice is shown and no map callback is requested.
        if (ConfigHelper.getPlayServicesStatus(AppState.application) ==
                ConnectionResult.SUCCESS) {
            SupportMapFragment mapFragment = SupportMapFragment.newInstance();
            mapFragment.getMapAsync(this);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.map_layout, mapFragment);
            // commitAllowingStateLoss lets the add proceed even after the fragment state has been
            // saved.
            transaction.commitAllowingStateLoss();
        } else {
            noPlayServiceText.setVisibility(View.VISIBLE);
        }

        // 打点
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to the current time when the argument is absent.
            clickTime = (bundle.getLong("global_click_time", System.currentTimeMillis()));
        }

        // The country request is sent only when Play services are available, checked directly
        // here; its result goes to a MapDataCallback holding this fragment.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppState.application);
        if (code == ConnectionResult.SUCCESS) {
            CountryListRequest message = new CountryListRequest(new MapDataCallback(this));
            HttpManager.getInstance().sendMessage(message);
        }
    }
}
