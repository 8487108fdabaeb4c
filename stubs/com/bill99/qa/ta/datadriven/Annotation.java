package com.bill99.qa.ta.datadriven;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the outside test framework's data-driven annotations.
 */
public class Annotation {

	/** Limits a test method to the cases of its sheet whose id is listed. */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	public @interface DPRow {
		String[] rowIdList();
	}
}
