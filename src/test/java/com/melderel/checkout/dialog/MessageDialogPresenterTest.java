/*
 * Checks the static default-argument bridge of the message dialog presenter. It runs the bridge
 * against a proxy that records each call's arguments and returns one fixed stream. A non-null
 * final argument must throw before the presenter is called.
 */
package com.melderel.checkout.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.melderel.stream.ValueStream;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogPresenterTest {
    @Test
    public void anOmittedShowIconIsFalseAndAHandlerThrows() {
        List<Object[]> calls = new ArrayList<>();
        // An empty anonymous subclass, used only so assertSame can show the bridge returns the
        // presenter's result unchanged.
        ValueStream<Boolean> stream = new ValueStream<Boolean>() {
        };
        MessageDialogPresenter presenter = (MessageDialogPresenter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MessageDialogPresenter.class}, (proxy, method, args) -> {
                    calls.add(args);
                    return stream;
                });
        // Mask 4 marks the third argument as omitted, so the proxy sees false although true was
        // passed. Mask 3 below leaves all passed values in place.
        assertSame(stream, MessageDialogPresenter.DefaultArgs.showMessageDialog$default(presenter, "Paid", "Thanks", true, 4, null));
        MessageDialogPresenter.DefaultArgs.showMessageDialog$default(presenter, "Paid", "Thanks", true, 3, null);
        assertThrows(UnsupportedOperationException.class, () ->
                MessageDialogPresenter.DefaultArgs.showMessageDialog$default(presenter, "Paid", "Thanks", true, 0, new Object()));
        // Two calls, not three, because the throwing call never reached the proxy.
        assertEquals(2, calls.size());
        assertArrayEquals(new Object[]{"Paid", "Thanks", false}, calls.get(0));
        assertArrayEquals(new Object[]{"Paid", "Thanks", true}, calls.get(1));
    }
}
