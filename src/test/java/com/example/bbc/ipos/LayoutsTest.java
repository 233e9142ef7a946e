package com.example.bbc.ipos;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Inflates every layout that has a binding class in the build through that class's inflate(), so a
 * missing view id, a wrong view class or a wrong root type fails. Layouts whose binding class is
 * not compiled (excluded in the pom until its view classes exist) are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyBindingInflates() throws Exception {
        // AppCompat and Material views read their attributes from the theme, so layouts are
        // inflated under the app theme.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (Field layout : R.layout.class.getFields()) {
            // activity_login -> ActivityLoginBinding, the name view binding gives each layout.
            StringBuilder name = new StringBuilder("com.example.bbc.ipos.databinding.");
            // Empty parts from doubled or leading underscores are skipped. Digits pass through
            // unchanged.
            for (String part : layout.getName().split("_"))
                if (!part.isEmpty())
                    name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            Class<?> binding;
            try {
                // Only the binding class's existence is checked, not whether it was built from
                // this layout.
                binding = Class.forName(name.append("Binding").toString());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                // inflate(inflater, null, false) is static, hence the null receiver. With no
                // parent, the root is not attached.
                binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, inflater, null, false);
                inflated++;
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                // The innermost cause names the view or id that failed, rather than the wrapping
                // inflate error.
                while (cause.getCause() != null)
                    cause = cause.getCause();
                failures.add(layout.getName() + ": " + cause);
            }
        }
        // Every failing layout is reported together, not just the first.
        assertTrue(String.join("\n", failures), failures.isEmpty());
        // Keeps the test from passing when no binding class is found at all.
        assertTrue("no binding class found", inflated > 0);
    }
}
