/*
 * Drives a registration detail screen with two jobs: it lists the user's connected social accounts
 * and disconnects them, and it turns a demographic field configuration into visible fields,
 * required markers and picker lists for the view. Network, listing, disconnect and logout calls
 * run as Rx chains that work on the io scheduler and deliver results to the main thread, then
 * forward them to the view. The demographic part depends on one shared map, demographicResponse,
 * which extractDemographicInfo fills. That call must come before any range, option or default
 * getter. The getters build picker entries as strings and compute defaults as indexes into those
 * same lists.
 */
package com.garrira.app.feature.register.ui.presenter

import com.google.gson.internal.LinkedTreeMap
import com.garrira.app.common.domain.usecase.contract.IsNetworkConnectedUseCase
import com.garrira.app.common.ui.presenter.BasePresenter
import com.garrira.app.feature.auth.account.domain.usecase.contract.IsAnyAccountActivatedUseCase
import com.garrira.app.feature.auth.account.domain.usecase.contract.SwitchAccountUseCase
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.LogoutUseCase
import com.garrira.app.feature.auth.common.data.domain.usecase.contract.RegisterUseCase
import com.garrira.app.feature.auth.common.domain.helper.RegionServerHelper
import com.garrira.app.feature.auth.socialusers.data.ui.model.SocialUserUio
import com.garrira.app.feature.auth.socialusers.domain.usercase.contract.DissociateSocialUsersUseCase
import com.garrira.app.feature.auth.socialusers.domain.usercase.contract.GetSocialUsersUseCase
import com.garrira.app.feature.register.data.network.helper.ResponseMapper
import com.garrira.app.feature.register.ui.presenter.contract.RegisterUserDetailPresenter
import com.garrira.app.feature.register.ui.view.contract.RegisterUserDetailMvpView
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * All demographic values are read through unchecked casts to Gson LinkedTreeMap and Double, which
 * is why unchecked-cast warnings are suppressed for the whole class.
 */
@Suppress("UNCHECKED_CAST")
class RegisterUserDetailPresenterImpl(
    private val getSocialUsersUseCase: GetSocialUsersUseCase,
    private val dissociateSocialUsersUseCase: DissociateSocialUsersUseCase,
    private val isNetworkConnectedUseCase: IsNetworkConnectedUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val switchAccountUseCase: SwitchAccountUseCase,
    private val isAnyAccountActivatedUseCase: IsAnyAccountActivatedUseCase,
    private val registerUseCase: RegisterUseCase
) : BasePresenter<RegisterUserDetailMvpView>(), RegisterUserDetailPresenter {

    companion object {
        const val TAG = "RegisterUserDetailPresenterImpl"
    }

    private var subscription: Subscription? = null
    /**
     * Holds one config map per demographic field, keyed by names such as "Age", "Height",
     * "Weight", "Gender", "Ethnicity" and "SmokingStatus". Reading it before
     * extractDemographicInfo throws UninitializedPropertyAccessException. The getters wrapped in
     * try catch that, log it and return an empty result.
     */
    private lateinit var demographicResponse : HashMap<String, Any>


    /**
     * The first load passes false and a user refresh passes true. The flag only reaches
     * showNoNetworkConnection; it does not change what is loaded.
     */
    override fun onViewReady() {
        checkNetworkToLoad(false)
    }

    override fun onViewRefresh() {
        checkNetworkToLoad(true)
    }

    override fun onDisconnected(socialUser: SocialUserUio) {
        // A disconnect is only tried while connected. Being offline and a failed connectivity
        // check both take the same no-network path.
        this.isNetworkConnectedUseCase.isNetworkConnected()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Action1<Boolean>{ isConnected ->
                    if (isConnected) {
                        disconnectUser(socialUser)
                    } else {
                        showNoNetworkConnection(true)
                    }
                },
                Action1<Throwable>{ error -> showNoNetworkConnection(true) })
    }

    override fun onDisconnectedSuccessClicked() {
        // After a confirmed disconnect the list is reloaded, so the removed account drops out of
        // the view.
        checkNetworkToLoad(true)
    }

    /**
     * Visibility is applied before required markers. Both passes iterate every key of the new map,
     * so each entry must be a map holding numeric "IsVisible" and "IsRequired" values, or the cast
     * throws out of this method.
     */
    override fun extractDemographicInfo(demographicInfo: String) {
        demographicResponse = ResponseMapper.mapDemographicResponse(demographicInfo)
        getEnabledInput()
        getRequiredInput()
    }

    private fun getEnabledInput() {
        val enableInput = ArrayList<String>()
        for (input in demographicResponse.keys){
            val name = input
            // Gson parses JSON numbers as Double, hence the cast. The value is truncated by toInt,
            // so 1.0 enables the field while 0.0 or 0.7 leaves it hidden.
            val inputPart = (demographicResponse[name] as LinkedTreeMap<*, *>)["IsVisible"] as Double
            if (inputPart.toInt() != 0) {
                enableInput.add(name)
            }
        }
        // The view gets the fields to hide, not the ones to show. Any of the six known fields
        // missing from this list is hidden, including fields absent from the config.
        enableInput(enableInput)
    }

    private fun getRequiredInput(){
        val requiredInput = ArrayList<String>()
        for (input in demographicResponse.keys){
            val name = input
            val inputPart = (demographicResponse[name] as LinkedTreeMap<*, *>)["IsRequired"] as Double
            if (inputPart.toInt() != 0) {
                requiredInput.add(name)
            }
        }
        addRequiredString(requiredInput)
    }

    /**
     * Returns the index of the configured default inside getHeightRange(type), or 0 when there is
     * no "Height" entry or the default is not in the list. Unlike getHeightRange, this method has
     * no try/catch, so a malformed "Range" map throws to the caller.
     */
    override fun getHeightDefaultValue(type: String) : Int {
        var result = 0

        val inputType = demographicResponse["Height"]

        if (inputType!= null){
            if (type == "metric"){
                val inputValue = (inputType as LinkedTreeMap<*, *>)["Range"] as LinkedTreeMap<*, *>
                val defaultHeight = (inputValue["cm"] as LinkedTreeMap<*, *>)
                val listHeight =  getHeightRange(type)
                // Example: a default of 170.0 becomes "170 cm", and its position in the generated
                // list is the returned index.
                if (listHeight.indexOf("${(defaultHeight["Default"] as Double).toInt()} cm") != -1){
                    result =  getHeightRange(type).indexOf("${(defaultHeight["Default"] as Double).toInt()} cm")
                }
            }else{
                val inputValue = (inputType as LinkedTreeMap<*, *>)["Range"] as LinkedTreeMap<*, *>
                val defaultHeight = (inputValue["ft"] as LinkedTreeMap<*, *>)
                val defaultValue = "${defaultHeight["Default"] as Double}"
                // feet and inches are stored as the integer and fractional parts of the default
                val separateDefaultValue = defaultValue.split(".")
                val convertArrayToStringFt = separateDefaultValue.toTypedArray()
                val feetInches = "${Integer.parseInt(convertArrayToStringFt[0])} ft ${Integer.parseInt(convertArrayToStringFt[1])} in"

                if (getHeightRange(type).indexOf(feetInches) != -1){
                    result =  getHeightRange(type).indexOf(feetInches)
                }
            }
        }


        return result
    }

    /**
     * Any type other than "metric" takes the feet branch, so callers pass the strings produced by
     * getRegionCode.
     */
    override fun getHeightRange(type: String): Array<String> {
        val result = ArrayList<String>()

        try {
            val inputType = demographicResponse["Height"]

            if (inputType!= null){
                if (type == "metric"){
                    val inputValue = (inputType as LinkedTreeMap<*, *>)["Range"] as LinkedTreeMap<*, *>
                    val heightRange = inputValue["cm"] as LinkedTreeMap<*, *>
                    // Both bounds are inclusive. With Min 150 and Max 152 the list is "150 cm",
                    // "151 cm", "152 cm".
                    for (i in (heightRange["Min"] as Double).toInt() .. (heightRange["Max"] as Double).toInt()){
                        result.add("$i cm")
                    }
                }else{
                    val inputValue = (inputType as LinkedTreeMap<*, *>)["Range"] as LinkedTreeMap<*, *>
                    val heightRange = inputValue["ft"] as LinkedTreeMap<*, *>
                    // The feet loop starts one above Min and stops before Max, and each foot gets
                    // 0 through 11 inches. With Min 3 and Max 8 the entries run from "4 ft 0 in"
                    // to "7 ft 11 in", 48 in all. That is why the default must fall inside that
                    // span to be found.
                    for (i in (heightRange["Min"] as Double).toInt() + 1 until (heightRange["Max"] as Double).toInt()){
                        for (j in 0 until 12) {
                            result.add("$i ft $j in")
                        }
                    }

                }
            }
        }catch (e:Exception){
            Timber.tag("RegisterUserDetailPresenterImpl")
            Timber.e("error in demographic height range converter due to %s", e.message.toString())
        }


        return result.toTypedArray()
    }

    override fun getHeightUnit(type: String): String {
        return if (type == "metric"){
            "cm"
        }else{
            "ft"
        }
    }

    /**
     * The list is rebuilt on every read. Age has no unit level, so "Min" and "Max" sit directly in
     * "Range" and the entries are bare numbers such as "18".
     */
    override val ageRange: Array<String> get() {
        val result = ArrayList<String>()
        try {
            val inputType = demographicResponse["Age"]

            if (inputType!= null){
                val inputValue = (inputType as LinkedTreeMap<*, *>)["Range"] as LinkedTreeMap<*, *>
                val ageRange = inputValue
                for (i in (ageRange["Min"] as Double).toInt() .. (ageRange["Max"] as Double).toInt()){
                    result.add("$i")
                }
            }

        } catch (e: Exception){
            Timber.tag("RegisterUserDetailPresenterImpl")
            Timber.e("error in demographic age range converter due to %s", e.message.toString())
        }

        return result.toTypedArray()
    }

    /**
     * Reads ageRange, which regenerates the list, and returns the index of the truncated
     * "Default", or 0 when it is absent or outside the range. With Min 18 and Default 25.0, the
     * result is 7.
     */
    override val ageDefaultValue: Int get() {
        var result = 0

        try {
            val inputType = demographicResponse["Age"]

            if (inputType!= null){
                val inputValue = (inputType as LinkedTreeMap<*, *>)["Range"] as LinkedTreeMap<*, *>
                if (ageRange.indexOf("${((inputValue)["Default"] as Double).toInt()}") != -1){
                    result = ageRange.indexOf("${((inputValue)["Default"] as Double).toInt()}")
                }
            }

        }catch (e:Exception){
            Timber.tag("RegisterUserDetailPresenterImpl")
            Timber.e("error in demographic age default due to %s", e.message.toString())
        }


        return result
    }

    /**
     * Builds the weight entries from the "kg" or "lbs" range, with both bounds inclusive. Any type
     * other than "metric" is treated as pounds.
     */
    override fun getWeightRange(type: String): Array<String> {
        val result = ArrayList<String>()
        try {
            val inputType = demographicResponse["Weight"]

            if (inputType!= null){
                if (type == "metric"){
                    val inputValue = (inputType as LinkedTreeMap<*, *>)["Range"] as LinkedTreeMap<*, *>
                    val weightRange = inputValue["kg"] as LinkedTreeMap<*, *>
                    for (i in (weightRange["Min"] as Double).toInt() .. (weightRange["Max"] as Double).toInt()){
                        result.add("$i kg")
                    }
                }else{
                    val inputValue = (inputType as LinkedTreeMap<*, *>)["Range"] as LinkedTreeMap<*, *>
                    val weightRange = inputValue["lbs"] as LinkedTreeMap<*, *>
                    for (i in (weightRange["Min"] as Double).toInt() .. (weightRange["Max"] as Double).toInt()){
                        result.add("$i lbs")
                    }
                }
            }

        }catch (e:Exception){
            Timber.tag("RegisterUserDetailPresenterImpl")
            Timber.e("error in demographic weight range converter due to %s", e.message.toString())
        }

        return result.toTypedArray()
    }

    /**
     * The unit chosen here must match the suffix getWeightRange writes, or indexOf never matches
     * and 0 is returned. For example, a default of 70.0 with "metric" looks up "70 kg". There is
     * no try/catch, so malformed config throws to the caller.
     */
    override fun getWeightDefaultValue(type: String) : Int {
        var result = 0
        val inputType = demographicResponse["Weight"]

        if (inputType!= null){

            val inputValue = if (type == "metric"){
                val inputValue = (inputType as LinkedTreeMap<*, *>)["Range"] as LinkedTreeMap<*, *>
                inputValue["kg"] as LinkedTreeMap<*, *>
            }else{
                val inputValue = (inputType as LinkedTreeMap<*, *>)["Range"] as LinkedTreeMap<*, *>
                inputValue["lbs"] as LinkedTreeMap<*, *>
            }
            val unit = if (type == "metric"){
                "kg"
            }else{
                "lbs"
            }

            if (getWeightRange(type).indexOf("${((inputValue)["Default"] as Double).toInt()} $unit") != -1){
                result = getWeightRange(type).indexOf("${((inputValue)["Default"] as Double).toInt()} $unit")
            }
        }

        return result
    }

    override fun getWeightUnit(type: String): String {
        return if (type == "metric"){
            "kg"
        }else{
            "lbs"
        }
    }

    /**
     * Returns the option values in the map's insertion order, so the picker shows them in the
     * order the config lists them.
     */
    override val genderOption: Array<String> get() {
        val result = ArrayList<String>()
        try {
            val inputType = demographicResponse["Gender"]

            if (inputType!= null){
                val inputValue = (inputType as LinkedTreeMap<*, *>)["Options"] as LinkedTreeMap<*, String>
                result.addAll(inputValue.values.toTypedArray().toList())
            }

        }catch (e:Exception){
            Timber.tag("RegisterUserDetailPresenterImpl")
            Timber.e("error in demographic gender option converter due to %s", e.message.toString())
        }

        return result.toTypedArray()
    }

    /**
     * Finds the option whose key equals the argument and returns that option's value. It returns
     * "" when the field is missing, no key matches, or the config is malformed.
     */
    override fun getGenderByValue(value: String): String {
        try {
            val inputType = demographicResponse["Gender"]

            if (inputType!= null){
                val gender = (inputType as LinkedTreeMap<*, *>)["Options"] as LinkedTreeMap<*, String>
                for (item in gender){
                    if ((item.key as String) == value){
                        return item.value as String
                    }
                }
            }

            return ""
        }catch (e:Exception){
            Timber.tag("RegisterUserDetailPresenterImpl")
            Timber.e("error in demographic gender option converter due to %s", e.message.toString())
        }

        return ""
    }

    /**
     * Same shape as genderOption, but over the "Ethnicity" options.
     */
    override val ethnicityOption: Array<String> get() {
        val result = ArrayList<String>()
        try {
            val inputType = demographicResponse["Ethnicity"]

            if (inputType!= null){
                val inputValue = (inputType as LinkedTreeMap<*, *>)["Options"] as LinkedTreeMap<*, String>
                result.addAll(inputValue.values.toTypedArray().toList())
            }

        }catch (e:Exception){
            Timber.tag("RegisterUserDetailPresenterImpl")
            Timber.e("error in demographic ethnicity option converter due to %s", e.message.toString())
        }

        return result.toTypedArray()
    }

    /**
     * Same key-to-value lookup as getGenderByValue, over the "Ethnicity" options; it returns "" on
     * no match or error.
     */
    override fun getEthnicityByValue(value: String): String {
        try {
            val inputType = demographicResponse["Ethnicity"]

            if (inputType!= null){
                val ethnicity = (inputType as LinkedTreeMap<*, *>)["Options"] as LinkedTreeMap<*, String>
                for (item in ethnicity){
                    if ((item.key as String) == value){
                        return item.value as String
                    }
                }
            }
            return ""
        }catch (e:Exception){
            Timber.tag("RegisterUserDetailPresenterImpl")
            Timber.e("error in demographic ethnicity option converter due to %s", e.message.toString())
        }
        return ""
    }

    /**
     * Returns the "SmokingStatus" option values in config order.
     */
    override val smokingStatus: Array<String> get() {
        val result = ArrayList<String>()
        try {
            val inputType = demographicResponse["SmokingStatus"]

            if (inputType!= null){
                val inputValue = (inputType as LinkedTreeMap<*, *>)["Options"] as LinkedTreeMap<*, String>
                result.addAll(inputValue.values.toTypedArray().toList())
            }

        }catch (e:Exception){
            Timber.tag("RegisterUserDetailPresenterImpl")
            Timber.e("error in demographic smoking status option converter due to %s", e.message.toString())
        }

        return result.toTypedArray()
    }

    /**
     * Key-to-value lookup over the "SmokingStatus" options; it returns "" on no match or error.
     */
    override fun getSmokingStatusByValue(value: String): String {
        try {
            val inputType = demographicResponse["SmokingStatus"]

            if (inputType!= null){
                val smokingStatus = (inputType as LinkedTreeMap<*, *>)["Options"] as LinkedTreeMap<*, String>
                for (item in smokingStatus){
                    if ((item.key as String) == value){
                        return item.value as String
                    }
                }
            }
            return ""
        }catch (e:Exception){
            Timber.tag("RegisterUserDetailPresenterImpl")
            Timber.e("error in demographic smoking status option converter due to %s", e.message.toString())
        }
        return ""
    }

    /**
     * Only a resolved "US" region gives "imperial"; every other region gives "metric". The range
     * and unit methods only test for "metric", so any other string behaves as imperial.
     */
    override fun getRegionCode(registrationRegionCode: String): String  {
        return if (RegionServerHelper.getRegistrationCodeRegionCode(registrationRegionCode) == "US"){
            "imperial"
        }else{
            "metric"
        }
    }

    /**
     * Each known field found in the list gets its own view call. Unknown names are ignored, and if
     * mvpView is null every call is skipped.
     */
    private fun addRequiredString(requiredInput: ArrayList<String>){
        if (requiredInput.contains("Age")){
            mvpView?.setRequiredToAge()
        }
        if (requiredInput.contains("Gender")){
            mvpView?.setRequiredToGender()
        }
        if (requiredInput.contains("Weight")){
            mvpView?.setRequiredToWeight()
        }
        if (requiredInput.contains("Height")){
            mvpView?.setRequiredToHeight()
        }
        if (requiredInput.contains("Ethnicity")){
            mvpView?.setRequiredToEthnicity()
        }
        if (requiredInput.contains("SmokingStatus")){
            mvpView?.setRequiredToSmoking()
        }
    }

    private fun enableInput(enableInput : ArrayList<String>){

        if (!enableInput.contains("Age")){
            mvpView?.hideAge()
        }
        if (!enableInput.contains("Gender")){
            mvpView?.hideGender()
        }
        if (!enableInput.contains("Weight")){
            mvpView?.hideWeight()
        }
        if (!enableInput.contains("Height")){
            mvpView?.hideHeight()
        }
        if (!enableInput.contains("Ethnicity")){
            mvpView?.hideEthnicity()
        }
        if (!enableInput.contains("SmokingStatus")){
            mvpView?.hideSmoking()
        }

    }

    /**
     * Shared by first load, refresh and post-disconnect reload. The connected users are only
     * fetched once connectivity is confirmed.
     */
    private fun checkNetworkToLoad(showError: Boolean) {
        isNetworkConnectedUseCase.isNetworkConnected()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action1<Boolean> { isConnected ->
                if (isConnected) {
                    loadConnectedUsers()
                } else {
                    showNoNetworkConnection(showError)
                }
            }, Action1<Throwable> { error ->
                showNoNetworkConnection(showError)
            })
    }

    /**
     * A null list, an empty list and a failed fetch all lead to showNoUsers.
     */
    private fun loadConnectedUsers() {
        getSocialUsersUseCase.getConnectedUsers()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action1<List<SocialUserUio>> { users ->
                if (!users.isNullOrEmpty()) {
                    mvpView?.showUsers(users)
                } else {
                    mvpView?.showNoUsers()
                }
            }, Action1<Throwable> { error ->
                mvpView?.showNoUsers()
            })
    }

    private fun showNoNetworkConnection(showError: Boolean) {}

    /**
     * The use case's boolean result decides success. Both a false result and an error report a
     * failed disconnect.
     */
    private fun disconnectUser(socialUser: SocialUserUio) {
        dissociateSocialUsersUseCase.disconnect(socialUser.userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action1<Boolean> { isConnected ->
                if (isConnected == true) {
                    showDisconnectSuccess(socialUser.isActive)
                } else {
                    mvpView?.showDisconnectedFailed()
                }
            }, Action1<Throwable> { error ->
                mvpView?.showDisconnectedFailed()
            })
    }

    /**
     * Disconnecting the account that is currently active also signs it out. An inactive account
     * only gets the success message.
     */
    private fun showDisconnectSuccess(isActive: Boolean) {
        if (isActive) {
            logoutActivatedUser()
        } else {
            mvpView?.showDisconnectedSuccess()
        }
    }

    /**
     * When another activated account exists, the app switches to the previous account; otherwise
     * it logs out completely. Either branch emits Void, so the success handler ignores the value.
     * Because subscribeOn applies to the whole chain wherever it is placed, the work runs on io
     * while results arrive on the main thread.
     */
    private fun logoutActivatedUser() {
        isAnyAccountActivatedUseCase.isAnyActivatedAccount()
            .flatMap { shouldSwitchAccount ->
                if (shouldSwitchAccount) {
                    switchAccountUseCase.switchToPreviousAccount()
                } else {
                    logoutUseCase.logout()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(Action1<Void> { loggedOut ->
                mvpView?.showLoggedOut()
            }, Action1<Throwable> { error ->
                Timber.d(error, "Error occurred during logout")
                // Both the switch and the logout path end here on failure, so the view cannot tell
                // which step failed.
                mvpView?.showGenericError()
            })
    }


}
