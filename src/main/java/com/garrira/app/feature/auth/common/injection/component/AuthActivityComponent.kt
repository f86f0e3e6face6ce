/*
 * Declares one inject overload for each screen in the group code, login, password, onboarding,
 * registration and legal flows, so an implementation can supply each screen's dependencies. The
 * overload used is chosen by the argument's static type.
 */
package com.garrira.app.feature.auth.common.injection.component

import com.garrira.app.feature.auth.groupcode.ui.view.GroupCodeActivity
import com.garrira.app.feature.auth.legal.ui.view.LegalActivity
import com.garrira.app.feature.auth.login.ui.view.LoginActivity
import com.garrira.app.feature.auth.passwordreset.ui.view.PasswordResetActivity
import com.garrira.app.feature.auth.setpassword.SetPasswordActivity
import com.garrira.app.feature.help.onboarding.ui.view.OnboardingActivity
import com.garrira.app.feature.register.ui.view.RegisterActivity
import com.garrira.app.feature.register.ui.view.RegisterConsentActivity
import com.garrira.app.feature.register.ui.view.RegisterUserCredentialActivity
import com.garrira.app.feature.register.ui.view.RegisterUserDetailActivity

interface AuthActivityComponent {
    /**
     * A new screen needs a matching overload here before it can be passed in for injection.
     */
    fun inject(activity: GroupCodeActivity)
    fun inject(activity: LoginActivity)
    fun inject(activity: PasswordResetActivity)
    fun inject(activity: SetPasswordActivity)
    fun inject(activity: OnboardingActivity)
    fun inject(activity: RegisterActivity)
    fun inject(activity: RegisterUserCredentialActivity)
    fun inject(activity: RegisterUserDetailActivity)
    fun inject(activity: RegisterConsentActivity)
    fun inject(activity: LegalActivity)
}
