package com.garrira.app.common.data.network.api.interceptor;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

/**
 * An annotation that indicates that this field should be serialized even if it is null.
 */
@Retention(RetentionPolicy.RUNTIME)
@JsonQualifier
public @interface SerializeNulls {
    /**
     * Moshi factory that strips SerializeNulls and hands off to the next factory that can handle
     * the type, wrapping its adapter in l_2.
     */
    JsonAdapter.Factory JSON_ADAPTER_FACTORY = new JsonAdapter.Factory() {
        @Override
        public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
            // Guards against the JsonQualifier meta-annotation being removed; without it Moshi
            // would not pass this annotation in the set.
            if (!SerializeNulls.class.isAnnotationPresent(JsonQualifier.class)) {
                throw new IllegalArgumentException(SerializeNulls.class + " is not a JsonQualifier.");
            }
            // The remaining annotations once this qualifier is removed, or null if it is absent
            Set<? extends Annotation> delegateAnnotations = null;
            for (Annotation annotation : annotations) {
                if (SerializeNulls.class.equals(annotation.annotationType())) {
                    Set<Annotation> remaining = new LinkedHashSet<>(annotations);
                    remaining.remove(annotation);
                    delegateAnnotations = Collections.unmodifiableSet(remaining);
                    break;
                }
            }
            // Returning null lets Moshi try other factories when this qualifier is absent.
            if (delegateAnnotations == null) {
                return null;
            }

            Type canonicalType = Util.removeSubtypeWildcard(Util.canonicalize(type));

            // Delegation begins after this factory, so it does not find itself again.
            return moshi.nextAdapter(this, canonicalType, delegateAnnotations).serializeNulls();
        }
    };
}
