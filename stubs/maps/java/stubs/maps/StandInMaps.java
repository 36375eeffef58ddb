package stubs.maps;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzap;
import com.google.android.gms.maps.internal.zzbz;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * STAND-IN for the Play-services side of the map (play-services-maps 17.0.0), which never becomes
 * ready without the Play-services app. The app uses the library's own SupportMapFragment,
 * GoogleMap, CameraUpdateFactory and BitmapDescriptorFactory; install() gives the library the
 * creator it would load from the Play-services app (the ICreator that zzbz keeps once loaded).
 * That creator hands out the map fragment's delegate, which shows a plain panel in place of map
 * tiles, and a map delegate that keeps what a map keeps: the camera (target and zoom), the markers
 * with their title, snippet and position, and the marker click listener. The tests call install()
 * before the launcher starts; current(), getMarkers(), getCamera() and clickMarker() let them see
 * the map and tap a pin.
 */
public final class StandInMaps {

    private static StandInMaps current;

    private final List<Marker> markers = new ArrayList<>();
    private final List<zzt> markerDelegates = new ArrayList<>();
    private final IGoogleMapDelegate map = proxy(IGoogleMapDelegate.class, this::onMapCall);
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 4f, 0f, 0f);
    private Object markerClickListener;
    private int nextMarker = 0;

    private StandInMaps() {
    }

    /** Puts the stand-in creator where the library keeps the one it loads from Play services. */
    public static void install() throws Exception {
        Field creator = zzbz.class.getDeclaredField("zzcl");
        creator.setAccessible(true);
        creator.set(null, proxy(com.google.android.gms.maps.internal.zze.class, (m, a) -> {
            switch (m.getName()) {
                case "zzc":
                    current = new StandInMaps();
                    return current.fragmentDelegate();
                case "zze":
                    return cameraUpdates();
                case "zzf":
                    // The descriptor carries what it was made from (e.g. the resource id); the panel draws no icons.
                    return proxy(com.google.android.gms.internal.maps.zze.class,
                            (m2, a2) -> ObjectWrapper.wrap(a2 != null && a2.length > 0 ? a2[0] : m2.getName()));
                default:
                    return defaultValue(m.getReturnType());
            }
        }));
    }

    /** The map of the map fragment created last. */
    public static StandInMaps current() {
        return current;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public CameraPosition getCamera() {
        return camera;
    }

    /** A tap on a marker; returns whether the marker click listener consumed it. */
    public boolean clickMarker(Marker marker) throws Exception {
        zzt delegate = markerDelegates.get(markers.indexOf(marker));
        return markerClickListener != null && (Boolean) call(markerClickListener, "zza", delegate);
    }

    /** The map fragment's side: a plain panel for a view, and the map at once (always ready). */
    private IMapFragmentDelegate fragmentDelegate() {
        return proxy(IMapFragmentDelegate.class, (m, a) -> {
            switch (m.getName()) {
                case "onCreateView":
                    LayoutInflater inflater = ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                    TextView panel = new TextView(inflater.getContext());
                    panel.setBackgroundColor(Color.rgb(170, 211, 223));
                    panel.setTextColor(Color.rgb(40, 40, 40));
                    panel.setGravity(Gravity.CENTER);
                    panel.setText("Map");
                    return ObjectWrapper.wrap(panel);
                case "getMapAsync":
                    ((zzap) a[0]).zza(map);
                    return null;
                case "getMap":
                    return map;
                case "isReady":
                    return true;
                default:
                    return defaultValue(m.getReturnType());
            }
        });
    }

    private Object onMapCall(Method method, Object[] args) throws Exception {
        switch (method.getName()) {
            case "getCameraPosition":
                return camera;
            case "moveCamera":
            case "animateCamera":
            case "animateCameraWithCallback":
            case "animateCameraWithDurationAndCallback":
                UnaryOperator<CameraPosition> update = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                camera = update.apply(camera);
                return null;
            case "addMarker":
                return addMarker((MarkerOptions) args[0]);
            case "clear":
                markers.clear();
                markerDelegates.clear();
                return null;
            case "getUiSettings":
                return proxy(IUiSettingsDelegate.class, (m, a) -> defaultValue(m.getReturnType()));
            case "setOnMarkerClickListener":
                markerClickListener = args[0];
                return null;
            default:
                return defaultValue(method.getReturnType());
        }
    }

    private zzt addMarker(MarkerOptions options) {
        final String id = "m" + (nextMarker++);
        final Object[] state = {options.getPosition(), options.getTitle(), options.getSnippet()};
        final zzt[] self = new zzt[1];
        self[0] = proxy(zzt.class, (m, a) -> {
            switch (m.getName()) {
                case "getId": return id;
                case "getPosition": return state[0];
                case "setPosition": state[0] = a[0]; return null;
                case "getTitle": return state[1];
                case "setTitle": state[1] = a[0]; return null;
                case "getSnippet": return state[2];
                case "setSnippet": state[2] = a[0]; return null;
                case "remove":
                    int i = markerDelegates.indexOf(self[0]);
                    if (i >= 0) { markers.remove(i); markerDelegates.remove(i); }
                    return null;
                case "zzj": return a != null && a.length == 1 ? a[0] == self[0] : id.hashCode();
                default: return defaultValue(m.getReturnType());
            }
        });
        markerDelegates.add(self[0]);
        markers.add(new Marker(self[0]));
        return self[0];
    }

    private static ICameraUpdateFactoryDelegate cameraUpdates() {
        return proxy(ICameraUpdateFactoryDelegate.class, (m, a) -> {
            UnaryOperator<CameraPosition> op;
            switch (m.getName()) {
                case "newCameraPosition": op = c -> (CameraPosition) a[0]; break;
                case "newLatLng": op = c -> new CameraPosition((LatLng) a[0], c.zoom, c.tilt, c.bearing); break;
                case "newLatLngZoom": op = c -> new CameraPosition((LatLng) a[0], (Float) a[1], c.tilt, c.bearing); break;
                case "zoomTo": op = c -> new CameraPosition(c.target, (Float) a[0], c.tilt, c.bearing); break;
                case "zoomBy": op = c -> new CameraPosition(c.target, c.zoom + (Float) a[0], c.tilt, c.bearing); break;
                case "zoomIn": op = c -> new CameraPosition(c.target, c.zoom + 1, c.tilt, c.bearing); break;
                case "zoomOut": op = c -> new CameraPosition(c.target, c.zoom - 1, c.tilt, c.bearing); break;
                default: op = c -> c; break;
            }
            return ObjectWrapper.wrap(op);
        });
    }

    private interface Handler {
        Object handle(Method method, Object[] args) throws Exception;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Handler handler) {
        InvocationHandler h = (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                switch (m.getName()) {
                    case "equals": return p == a[0];
                    case "hashCode": return System.identityHashCode(p);
                    default: return type.getSimpleName() + "@stand-in";
                }
            }
            if (m.getName().equals("asBinder")) return null;
            return handler.handle(m, a);
        };
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, h);
    }

    private static Object call(Object target, String name, Object... args) throws Exception {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == long.class) return 0L;
        return null;
    }
}
