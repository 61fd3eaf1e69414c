package com.evlenix.postal.main;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evlenix.postal.R;
import com.evlenix.postal.main.data.entity.MapUserEntity;
import com.solvolio.common.widget.display.DisplayHelper;
import com.solvolio.tool.glide.OnLoadImageBitmapListener;
import com.solvolio.tool.image.ImageLoadUtils;
import com.solvolio.tool.image.ImageUtils;
import com.solvolio.tool.log.LogUtil;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.maps.UiSettings;
import com.mapbox.mapboxsdk.snapshotter.MapSnapshot;
import com.mapbox.mapboxsdk.snapshotter.MapSnapshotter;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Map view that puts one avatar marker on the map for each country, province and city entry of a
 * MapUserEntity. Data and style can arrive in either order, and markers are drawn only once both
 * are present.
 */
public class MainBaiDuMapView extends FrameLayout implements OnMapReadyCallback {

    private MapView mMapView;
    private MapboxMap mMapBoxMap;
    private Style mMapStyle;
    private MapUserEntity mEntity;
    private MapSnapshotter mapSnapshotter;
    private boolean hasStartedSnapshotGeneration;

    public MainBaiDuMapView(@NonNull Context context) {
        super(context);
        initView();
    }

    public MainBaiDuMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    /**
     * The map is requested asynchronously, so mMapBoxMap and mMapStyle stay null until onMapReady
     * and then onStyleLoaded have run.
     */
    private void initView() {
        View view = inflate(getContext(), R.layout.activity_demo, this);
        mMapView = view.findViewById(R.id.map_view);
        mMapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(@NonNull MapboxMap mapboxMap) {
        mMapBoxMap = mapboxMap;
        UiSettings uiSettings = mMapBoxMap.getUiSettings();
        uiSettings.setCompassEnabled(false);
        uiSettings.setLogoEnabled(false);
        uiSettings.setTiltGesturesEnabled(true);
        uiSettings.setAttributionEnabled(false);
        // A tap on a marker reports the area of that marker.
        mMapBoxMap.addOnMapClickListener(point -> onMarkClick(mMapBoxMap.getProjection().toScreenLocation(point)));
        mMapBoxMap.setStyle("mapbox://styles/mapbox/streets-v11", new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull Style style) {
                // The listener runs before mMapStyle is assigned. An entity passed to setData from
                // inside it is only stored, and is drawn by the setData call below.
                if (mOnMapReadyListener != null) {
                    mOnMapReadyListener.onMapReady();
                }
                mMapStyle = style;
                // Replays an entity that arrived before the style loaded. With no entity yet,
                // setData returns at once.
                setData(mEntity);
            }
        });
    }

    /**
     * A null entity is ignored and the previous one is kept. Each non-null call adds a new set of
     * sources and layers, and markers from earlier calls stay in the style.
     */
    public void setData(MapUserEntity entity){
        if(entity == null){
            return;
        }
        mEntity = entity;
        initFeature();
    }

    private void initFeature() {
        // Without a loaded style the entity just waits in mEntity until onStyleLoaded calls
        // setData again.
        if(mMapStyle == null){
            return;
        }
        List<MapUserEntity.CountryBean> country = mEntity.getCountry();
        List<MapUserEntity.CountryBean> province = mEntity.getProvince();
        List<MapUserEntity.CountryBean> city = mEntity.getCity();
        createFeature(country,Type.COUNTRY);
        createFeature(province,Type.PROVINCE);
        createFeature(city,Type.CITY);
    }

    /**
     * 主页地图
     * @param list
     * @param type
     */
    private void createFeature(List<MapUserEntity.CountryBean> list,Type type) {
        // A null list draws nothing. The type sets the zoom range in which the markers show.
        if(list == null){
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            MapUserEntity.CountryBean bean = list.get(i);
            // Random ids keep repeated calls from clashing with ids already in the style. The ids
            // are not stored, so these markers cannot be looked up later.
            String imageId = String.valueOf(Math.random());
            String sourceId = String.valueOf(Math.random());
            String layerId = String.valueOf(Math.random());
            // Point takes longitude first, then latitude.
            Feature feature = Feature.fromGeometry(
                    Point.fromLngLat(bean.getLongitude(), bean.getLatitude()));
            feature.addNumberProperty("area_id", bean.getId());
            GeoJsonSource contentGeoJsonSource = new GeoJsonSource(sourceId,feature);
            // The source is added now, but its layer is added only when the avatar callback fires.
            // Markers therefore appear in the order their images arrive, not in list order.
            mMapStyle.addSource(contentGeoJsonSource);
            createView(bean.getAvatar(), String.valueOf(bean.getCount()), new OnImageViewLoading() {
                @Override
                public void onComplete(View view) {
                    Bitmap bitmap = viewToBitmap(view);
                    mMapStyle.addImage(imageId, bitmap);
                    // With overlap off, the map may drop icons that collide with others. The
                    // offset raises the icon by 20dp, converted to pixels, above its point.
                    mMapStyle.addLayer(new SymbolLayer(layerId, sourceId)
                            .withProperties(
                                    PropertyFactory.iconImage(imageId),
                                    PropertyFactory.iconAllowOverlap(false),
                                    PropertyFactory.iconOffset(new Float[]{0f, (float) -DisplayHelper.dpToPx(20)}),
                                    createPropertyValue(type)
                            ));
                }
            });
        }
    }


    /**
     * Opens the share dialog with a snapshot of the map as it is shown. Before the map is ready
     * there is nothing to share.
     */
    public void shareView() {
        if (mMapBoxMap == null) {
            return;
        }
        mMapBoxMap.snapshot(bitmap -> ShareMapDialog.createDialog((FragmentActivity) getContext(), bitmap));
    }

    /**
     * Centres the map on the position at city zoom (the city markers show from 10 to 15).
     */
    public void setLocation(double latitude, double longitude) {
        if (mMapBoxMap != null) {
            mMapBoxMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12));
        }
    }

    private boolean onMarkClick(PointF point) {
        List<Feature> features = mMapBoxMap.queryRenderedFeatures(point);
        if (features.isEmpty() || mOnMarkClickInterface == null) {
            return false;
        }
        mOnMarkClickInterface.onMarkClick(features.get(0).getNumberProperty("area_id").intValue());
        return true;
    }

    public void startShare() {
        getSymbolLayer();
    }

    /**
     * 开始快照生成
     */
    private void startSnapShot(final LatLngBounds latLng, final int height, final int width) {

        hasStartedSnapshotGeneration = true;

        mMapBoxMap.getStyle(new Style.OnStyleLoaded() {
            @Override
            public void onStyleLoaded(@NonNull Style style) {
                if (mapSnapshotter == null) {
                    MapSnapshotter.Options options = new MapSnapshotter.Options(width, height)
                            .withRegion(latLng)
                            .withCameraPosition(mMapBoxMap.getCameraPosition())
                            .withStyle(style.getUri())
                            .withPixelRatio(Resources.getSystem().getDisplayMetrics().density)
                            .withLogo(false);

                    mapSnapshotter = new MapSnapshotter(getContext(), options);
                } else {
                    mapSnapshotter.setSize(width, height);
                    mapSnapshotter.setRegion(latLng);
                    mapSnapshotter.setCameraPosition(mMapBoxMap.getCameraPosition());
                }

                mapSnapshotter.start(new MapSnapshotter.SnapshotReadyCallback() {
                    @Override
                    public void onSnapshotReady(MapSnapshot snapshot) {

                        Bitmap bitmap = snapshot.getBitmap();
                        ImageUtils.saveImageToGallery(getContext(),bitmap);

                        // Reset flag
                        hasStartedSnapshotGeneration = false;
                    }
                });
            }
        });
    }


    public void getSymbolLayer() {
        // Needs the style to be loaded, because mMapStyle is null before onStyleLoaded.
        List<Layer> layers = mMapStyle.getLayers();
        for (Layer layer : layers) {
            LogUtil.error("TAG", layer.getVisibility().getValue());
        }
    }

    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        // 存储图片到本地
        File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bmpUri = Uri.fromFile(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return bmpUri;
    }

    /**
     * 不同类型的标记在各自的缩放级别范围内显示，范围外迅速淡出
     * 国家：0-5
     * 省：5-10
     * 市：10-15
     */
    private PropertyValue<Expression> createPropertyValue(Type type) {
        float minZoom = 0;
        float maxZoom = 0;
        if (type.equals(Type.COUNTRY)) {
            maxZoom = 5;
        } else if (type.equals(Type.PROVINCE)) {
            minZoom = 5;
            maxZoom = 10;
        } else if (type.equals(Type.CITY)) {
            minZoom = 10;
            maxZoom = 15;
        }

        return PropertyFactory.iconOpacity(Expression.interpolate(
                Expression.linear(),
                Expression.zoom(),
                Expression.stop((minZoom - 0.3), 0.0f),
                Expression.stop(minZoom, 1.0f),
                Expression.stop(maxZoom, 1.0f),
                Expression.stop((maxZoom + 0.3), 0.0f)));
    }

    public enum Type {
        COUNTRY(),
        PROVINCE(),
        CITY();
    }

    /**
     * Builds a 40x40dp marker view that is never attached to the window. onComplete fires on both
     * a successful and a failed avatar load, so every entry gets a marker.
     */
    private void createView(String avatarUrl, String number, final OnImageViewLoading loading) {
        // The view is inflated with a null parent, so the size is set explicitly on the next line.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_map_head, null);
        view.setLayoutParams(new FrameLayout.LayoutParams(DisplayHelper.dpToPx(40), DisplayHelper.dpToPx(40)));
        TextView tvNumber = view.findViewById(R.id.number);
        // The text is compared with "1". A count of 1 hides the badge, and any other value is
        // shown as text.
        if (!"1".equals(number)) {
            tvNumber.setText(number);
        } else {
            tvNumber.setVisibility(INVISIBLE);
        }
        ImageLoadUtils.loadImageView(getContext(), avatarUrl, new OnLoadImageBitmapListener() {
            @Override
            public void onLoadStarted() {

            }

            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                ImageView imageView = view.findViewById(R.id.user_image);
                imageView.setImageBitmap(bitmap);
                loading.onComplete(view);
            }

            @Override
            public void onLoadFailed() {
                // On failure, user_image keeps whatever image the layout gives it.
                loading.onComplete(view);
            }
        });
    }

    /**
     * View转换成Bitmap
     * view 顶层View
     * return Bitmap
     */
    private Bitmap viewToBitmap(View view) {
        // The view is detached, so it is measured with UNSPECIFIED specs and laid out by hand.
        // Without this it has zero size and the drawing cache is empty. UNSPECIFIED also means the
        // size comes from the layout content rather than the 40dp params. createBitmap copies the
        // cache, so the bitmap survives when the cache is disabled. A null view yields null.
        Bitmap bitmap = null;
        if (view != null) {
            view.setDrawingCacheEnabled(true);
            view.requestLayout();
            int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(width, height);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.getDrawingCache();
            view.buildDrawingCache();
            bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            view.buildDrawingCache(false);
        }

        return bitmap;
    }


    /**
     * The host must forward each lifecycle call, because MapView depends on receiving them.
     */
    public void onStart(){
        mMapView.onStart();
    }

    public void onResume(){
        mMapView.onResume();
    }

    public void onPause(){
        mMapView.onPause();
    }

    public void onStop(){
        mMapView.onStop();
    }

    public void onLowMemory(){
        mMapView.onLowMemory();
    }

    protected void onDestroy() {
        mMapView.onDestroy();
    }

    protected void onSaveInstanceState(Bundle outState) {
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Called once per createView, after the avatar has either loaded or failed.
     */
    public interface OnImageViewLoading {
        void onComplete(View view);
    }


    private OnMapReadyListener mOnMapReadyListener;
    private OnMarkClickInterface mOnMarkClickInterface;

    public void setOnMarkClickInterface(OnMarkClickInterface onMarkClickInterface) {
        mOnMarkClickInterface = onMarkClickInterface;
    }

    /**
     * Fired with the area id of a tapped marker.
     */
    public interface OnMarkClickInterface {
        void onMarkClick(int areaId);
    }

    public void setOnMapReadyListener(OnMapReadyListener onMapReadyListener) {
        mOnMapReadyListener = onMapReadyListener;
    }

    /**
     * Fired once the map style has loaded.
     */
    public interface OnMapReadyListener{
        public void onMapReady();
    }
}
