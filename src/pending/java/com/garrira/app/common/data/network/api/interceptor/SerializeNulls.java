package com.garrira.app.common.data.network.api.interceptor;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kb.JsonAdapter;
import kb.JsonQualifier;
import kb.Moshi;
import kb.l_2;

import lb.b_2;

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

            Type canonicalType = b_2.g(b_2.a(type));

            List<JsonAdapter.Factory> factories = moshi.factories;
            int size = factories.size();
            // Delegation must begin after this factory, or it would find itself again and recurse;
            // so it has to be registered in moshi.
            int nextStart = factories.indexOf(this);
            if (nextStart == -1) {
                throw new IllegalArgumentException("Unable to skip past unknown factory " + this);
            }
            // The first non-null adapter wins, so factory order decides which delegate is used.
            for (int i = nextStart + 1; i < size; i++) {
                JsonAdapter<?> delegate = factories.get(i).create(canonicalType, delegateAnnotations, moshi);
                if (delegate != null) {
                    return new l_2(delegate);
                }
            }
            // Reached when no later factory supports the type.
            throw new IllegalArgumentException("No next JsonAdapter for " + b_2.j(canonicalType, delegateAnnotations));
        }
    };
}
