/*
 * Receives either a success value of type T or a CallbackError failure.
 */
package callback;

import errors.CallbackError;

public interface ResultCallback<T, U extends CallbackError> {

    void onSuccess(T successParams);

    void onFailure(U failureParams);
}
