/*
 * Contract for checking, through a Single, whether an email app exists.
 */
package com.garrira.app.common.domain.usecase.contract;

import rx.Single;

public interface IsEmailClientAvailableUseCase {
    Single<Boolean> isEmailAppPresent();
}
