/*
 * Checks that each public int field of every nested class of R, such as id or layout, equals the
 * id Resources.getIdentifier finds for that field's name, the class's simple name as type, and the
 * app's package.
 */
package com.easy.odin;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.pelnero.odin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyNameInRIsFoundAtItsId() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // The message "type/name" names the resource whose ids disagree.
                assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null),
                        context.getResources().getIdentifier(field.getName(), type.getSimpleName(), context.getPackageName()));
            }
        }
    }
}
