/*
 * Runtime-retained scope annotation marking ConfigPersistentComponent and its scoped bindings.
 */
package com.garrira.app.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigPersistent {
}
