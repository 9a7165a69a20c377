package com.beltanix.helper;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.beltanix.exception.ValidationException;

import java.util.Collection;
import java.util.Set;

import javax.annotation.Nullable;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import org.apache.commons.lang3.StringUtils;

public class ValidationHelper
{
	private ValidationHelper()
	{
	}
	
  private final static Function<ConstraintViolation<?>, String> constraintViolation2StringFunction = new ConstraintViolation2StringFunction();
  /**
   * Built once when the class loads and shared by all calls.
   */
  private final static ValidatorFactory factory = Validation.buildDefaultValidatorFactory();

  public static <T> Set<ConstraintViolation<T>> getValidationErrors(T object)
  {
    // validator is thread safe
    Validator validator = factory.getValidator();
    return validator.validate(object);
  }

  public static boolean isValid(Object object)
  {
    // Passes a single object to the varargs form.
    return areValid(object);
  }

  /**
   * Stops at the first invalid object. Empty input returns true.
   */
  public static boolean areValid(Object... objects)
  {
	  for (Object object : objects)
	    if (!getValidationErrors(object).isEmpty())
	    	return false;
    return true;
  }

  /**
   * @param toValidateObjects the objects to validate
   * @throws ValidationException if an object being validated is not valid
   */
  public static void validateAll(final Iterable<?> toValidateObjects)
  {

    for (Object toValidateObject : toValidateObjects)
    {
      validate(toValidateObject);
    }
  }

  /**
   * Validates the given <code>toValidateObject</code>.
   * <p/>
   * This method is simple wrapper around {@link #validate(Object...)} which
   * uses the given <code>toValidateObject</code> as return value.
   *
   * @param toValidateObject the object to be validated
   * @param <T>              type of the object to be validated and returned
   * @return the object which was validated, and which is valid
   * @throws ValidationException if the object is not valid
   */
  public static <T> T validateObject (final T toValidateObject){
      // Returns the same instance so the call can be used inline.
      validate(toValidateObject);
      return toValidateObject;
  }

  /**
   * @param objects the objects to validate
   * @throws ValidationException if an object being validated is not valid
   */
  public static void validate(Object... objects)
  {

    // Throws on the first invalid object, so later objects are not checked.
    for (Object object : objects)
    {
      Set<ConstraintViolation<Object>> validationErrors = getValidationErrors(object);
      if (! validationErrors.isEmpty() )
      {
    	// The message lists each violation on its own line as "path: message", for example "name:
    	// must not be null".
    	Collection<String> errorMessages = Collections2.transform(validationErrors, constraintViolation2StringFunction);
        throw new ValidationException(StringUtils.join(errorMessages, "\n"));
      }
    }
  }

  /**
   * Used to convert a {@link ConstraintViolation} to a String
   */
  private static class ConstraintViolation2StringFunction implements Function<ConstraintViolation<?>, String>
  {
    @Override
    public String apply(@Nullable ConstraintViolation<?> input )
    {
      // The property path is relative to the validated object.
      return input.getPropertyPath() + ": " + input.getMessage();
    }
  }
}
