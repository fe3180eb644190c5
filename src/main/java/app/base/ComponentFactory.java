/*
 * Combines several single-method factory and callback interfaces in one class, and the int kind
 * selects the behavior. Shared instances for kinds 0–3 and 7–12 are created once in the static
 * block. c(Bundle) rebuilds objects from Bundle entries, with kinds 2, 3 and 4 each mapped to a
 * type and every other kind falling back to the audio builder. a() and d() return a one-element
 * array chosen by kind. b() loads the FLAC extension by reflection, and construct() picks one of
 * two ConstructorConstructor calls.
 */
package app.base;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.elromex.tspcarsupervise.base.BaseApplication;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.e0_2;
import com.google.android.exoplayer2.q_2;
import com.google.android.exoplayer2.w_2;
import com.google.common.collect.ImmutableList;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;

import e4.n_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import s2.l_2;

public final class ComponentFactory implements DefaultRefreshFooterCreator, n_2.a_2,
        com.google.android.exoplayer2.f_2.a_2, e4.g_2, s2.f_2.a_2.a_3, l_2, ObjectConstructor {

    public static final ComponentFactory KIND_0;
    public static final ComponentFactory KIND_1;
    public static final ComponentFactory KIND_2;
    public static final ComponentFactory KIND_3;
    public static final ComponentFactory KIND_7;
    public static final ComponentFactory KIND_8;
    public static final ComponentFactory KIND_9;
    public static final ComponentFactory KIND_10;
    public static final ComponentFactory KIND_11;
    public static final ComponentFactory KIND_12;

    /**
     * Selects the branch in c, a and construct. createRefreshFooter, accept, invoke, b and d
     * ignore it, apart from d's call into a.
     */
    public final int kind;

    static {
        KIND_0 = new ComponentFactory(0);
        KIND_1 = new ComponentFactory(1);
        KIND_2 = new ComponentFactory(2);
        KIND_3 = new ComponentFactory(3);
        KIND_7 = new ComponentFactory(7);
        KIND_8 = new ComponentFactory(8);
        KIND_9 = new ComponentFactory(9);
        KIND_10 = new ComponentFactory(10);
        KIND_11 = new ComponentFactory(11);
        KIND_12 = new ComponentFactory(12);
    }

    public ComponentFactory(int kind) {
        this.kind = kind;
    }

    /**
     * {@link DefaultRefreshFooterCreator}
     */
    @Override
    public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        Application application = BaseApplication.instance;
        // Every kind gets the same ClassicsFooter, using the Translate spinner style.
        return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
    }

    /**
     * com.google.android.exoplayer2.f_2.a_2
     */
    @Override
    public com.google.android.exoplayer2.f_2 c(Bundle bundle) {

        switch (kind) {
            case 2: {
                com.google.android.exoplayer2.f_2.a_2<q_2.e_2> creator = q_2.d_2.f;
                q_2.d_2.a_2 builder = new q_2.d_2.a_2();
                // Missing keys fall back to 0 for the start position and Long.MIN_VALUE for the
                // end. The start must be >= 0, and the end must be either Long.MIN_VALUE or >= 0;
                // these conditions are passed to e4.a_2.b before they are stored.
                long startPositionUs = bundle.getLong(q_2.d_2.a(0), 0L);
                e4.a_2.b(startPositionUs >= 0L);
                builder.a = startPositionUs;

                long endPositionUs = bundle.getLong(q_2.d_2.a(1), Long.MIN_VALUE);
                e4.a_2.b(endPositionUs == Long.MIN_VALUE || endPositionUs >= 0L);
                builder.b = endPositionUs;

                boolean relativeToLiveWindow = bundle.getBoolean(q_2.d_2.a(2), false);
                builder.c = relativeToLiveWindow;

                boolean relativeToDefaultPosition = bundle.getBoolean(q_2.d_2.a(3), false);
                builder.d = relativeToDefaultPosition;

                boolean startsAtKeyFrame = bundle.getBoolean(q_2.d_2.a(4), false);
                builder.e = startsAtKeyFrame;
                return builder.a();
            }
            case 3: {
                return new PlaybackException(bundle);
            }
            case 4: {
                e0_2 empty = e0_2.b;
                // The key is Integer.toString(0, 36), which is "0". A missing list gives an empty
                // ImmutableList instead of null.
                ArrayList trackBundles =
                        bundle.getParcelableArrayList(Integer.toString(0, 36));
                ImmutableList trackGroups =
                        trackBundles == null
                                ? ImmutableList.of()
                                : e4.c_2.a(
                                        e0_2.a_2.f,
                                        trackBundles);
                return new e0_2(trackGroups);
            }
            default: {
                com.google.android.exoplayer2.audio.a_2 result;

                com.google.android.exoplayer2.audio.a_2 DEFAULT = com.google.android.exoplayer2.audio.a_2.g;
                com.google.android.exoplayer2.audio.a_2.e_2 builder = new com.google.android.exoplayer2.audio.a_2.e_2();
                // Each field is copied only when its key is present. Absent keys leave the
                // builder's own defaults in place.
                if (bundle.containsKey(com.google.android.exoplayer2.audio.a_2.b(0))) {
                    builder.a = bundle.getInt(com.google.android.exoplayer2.audio.a_2.b(0));
                }
                if (bundle.containsKey(com.google.android.exoplayer2.audio.a_2.b(1))) {
                    builder.b = bundle.getInt(com.google.android.exoplayer2.audio.a_2.b(1));
                }
                if (bundle.containsKey(com.google.android.exoplayer2.audio.a_2.b(2))) {
                    builder.c = bundle.getInt(com.google.android.exoplayer2.audio.a_2.b(2));
                }
                if (bundle.containsKey(com.google.android.exoplayer2.audio.a_2.b(3))) {
                    builder.d = bundle.getInt(com.google.android.exoplayer2.audio.a_2.b(3));
                }
                if (bundle.containsKey(com.google.android.exoplayer2.audio.a_2.b(4))) {
                    builder.e = bundle.getInt(com.google.android.exoplayer2.audio.a_2.b(4));
                }
                result = new com.google.android.exoplayer2.audio.a_2(builder.a, builder.b, builder.c, builder.d, builder.e, null);
                return result;
            }
        }
    }

    @Override
    public s2.h[] d(Uri uri, Map map) {
        // Every kind goes to a(), so the Uri and the map are not used.
        switch (kind) {
            case 8:
                return a();
            case 9:
                return a();
            default:
                return a();
        }
    }

    public s2.h[] a() {
        // For example, kind 8 gives {new a3.h(0)} and kind 9 gives {new c3.e_2(0)}. Any other
        // kind, KIND_0 included, gives {new d3.a_2()}.
        switch (kind) {
            case 8:
                return new s2.h[]{new a3.h(0)};
            case 9:
                return new s2.h[]{new c3.e_2(0)};
            default:
                return new s2.h[]{new d3.a_2()};
        }
    }

    @Override
    public void accept(Object o) {
        ((com.google.android.exoplayer2.drm.b_2.a_2) o).a();
    }

    @Override
    public void invoke(Object o) {
        ((w_2.d_2) o).E();
    }

    /**
     * Returns the FLAC extension's extractor constructor if its native library is available,
     * otherwise null.
     */
    @Override
    public Constructor b()
            throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException,
            IllegalAccessException {
        int[] flags = s2.f_2.a;
        Class<?> clazz = Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary");
        Method method = clazz.getMethod("isAvailable");
        // isAvailable is static, so it is invoked with a null receiver. Boolean.TRUE.equals gives
        // false for a null or non-Boolean result. If FlacLibrary itself cannot be loaded,
        // Class.forName throws ClassNotFoundException to the caller instead of returning null.
        Object isTrue = method.invoke(null);
        boolean isFlacNativeLibraryAvailable = Boolean.TRUE.equals(isTrue);
        if (isFlacNativeLibraryAvailable) {
            Class<?> ext = Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor");
            // The constructor is looked up with a single int parameter, narrowed to s2.h.
            return ext.asSubclass(s2.h.class).getConstructor(int.class);
        }

        return null;
    }

    @Override
    public Object construct() {

        Object object;
        // Only kind 11 uses ConstructorConstructor.u(); all other kinds use c().
        switch (kind) {
            case 11:
                object = ConstructorConstructor.u();
                break;
            default:
                object = ConstructorConstructor.c();
                break;
        }
        return object;
    }
}
