/*
 * Tests the preference map flows over a DataStore MutablePreferences. Values are written with the
 * put editors, then read through flows built on one flowOf source that emits that same object, so
 * later changes to it show on the next read. It checks that a long is kept as text, that text
 * which does not parse as a long gives the default, and that a cleared int gives its default.
 */
package com.cyvofen.app.preferences;

import static org.junit.Assert.assertEquals;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.PreferencesFactory;
import androidx.datastore.preferences.core.PreferencesKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

@RunWith(RobolectricTestRunner.class)
public class LongPreferenceMapFlowTest {

    /** The first value of a flow that emits without suspending, as the app's collectors read it. */
    private static Object first(Flow<?> flow) throws InterruptedException {
        // Java calls the suspending first by handing runBlocking a lambda that passes its
        // continuation on.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> FlowKt.first(flow, continuation));
    }

    private static void edit(MutablePreferences preferences, kotlin.jvm.functions.Function2<MutablePreferences, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> editor) throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> editor.invoke(preferences, continuation));
    }

    @Test
    public void longsAreStoredAsTextAndReadBackWithTheirDefault() throws Exception {
        MutablePreferences preferences = PreferencesFactory.createMutable();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new PutLongEditor("last_sync", 42L).invoke(preferences, continuation));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new PutIntEditor("daily_goal", 20).invoke(preferences, continuation));
        Flow<MutablePreferences> source = FlowKt.flowOf(preferences);

        // The long written as 42 reads back as the string "42" through the string flow.
        assertEquals("42", first(new GetStringMappedFlow(source, "last_sync", "")));
        assertEquals(42L, first(new LongPreferenceMapFlow(source, "last_sync", -1L)));
        assertEquals(20, first(new IntPreferenceMapFlow(source, "daily_goal", 0)));

        // text that is no long falls back to the default
        preferences.set(PreferencesKeys.stringKey("last_sync"), "4.2");
        // "4.2" does not parse as a long, so the flow gives -1, its default.
        assertEquals(-1L, first(new LongPreferenceMapFlow(source, "last_sync", -1L)));

        edit(preferences, new ClearPreferences());
        assertEquals(0, first(new IntPreferenceMapFlow(source, "daily_goal", 0)));
    }
}
