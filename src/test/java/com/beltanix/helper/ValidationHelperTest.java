/*
 * Checks ValidationHelper against a bean with one NotNull field: the valid bean passes, while a
 * null name makes the boolean checks false and makes validate throw.
 */
package com.beltanix.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beltanix.exception.ValidationException;

import javax.validation.constraints.NotNull;

import org.junit.jupiter.api.Test;

class ValidationHelperTest {

    static class Person {
        @NotNull
        String name;

        Person(String name) {
            this.name = name;
        }
    }

    @Test
    void validatesBeansWithReadableMessages() {
        Person valid = new Person("Ann");
        Person invalid = new Person(null);

        // validateObject hands back the very instance it was given, so it can be used inline.
        assertSame(valid, ValidationHelper.validateObject(valid));
        assertTrue(ValidationHelper.isValid(valid));
        assertFalse(ValidationHelper.areValid(valid, invalid));
        ValidationException exception = assertThrows(ValidationException.class, () -> ValidationHelper.validate(valid, invalid));
        // The message joins the property path and the constraint message with a colon; only the
        // invalid bean contributes one.
        assertEquals("name: must not be null", exception.getMessage());
    }
}
