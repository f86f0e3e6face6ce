/*
 * Collects a new user's demographic details during registration and passes them as JSON to the
 * credential step. The injected presenter drives the screen: it is attached in onCreate, told the
 * view is ready in onPostCreate and detached in onDestroy. Through the view contract it marks
 * fields required, hides them and supplies the linked social accounts. Each field is filled only
 * from a bottom-sheet picker whose options and default index come from the presenter, and weight
 * and height options depend on a metric/imperial toggle pair. A field counts as required when its
 * hint contains the required_character string, and that hint, with the marker stripped, also
 * serves as picker title, error wording and JSON key.
 */
package com.garrira.app.feature.register.ui.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.gson.GsonBuilder
import com.garrira.R
import com.garrira.app.common.data.network.NetworkUtil
import com.garrira.app.common.ui.view.base.BaseActivity
import com.garrira.app.common.data.Util.showAlertDialog
import com.garrira.app.common.ui.view.helper.showSimpleAlertDialog
import com.garrira.app.feature.auth.socialusers.data.ui.SocialUserListener
import com.garrira.app.feature.auth.socialusers.data.ui.SocialUsersAdapter
import com.garrira.app.feature.auth.socialusers.data.ui.model.SocialUserUio
import com.garrira.app.feature.auth.socialusers.domain.helper.SelectionHelper
import com.garrira.app.feature.mainscreen.ui.view.MainActivity
import com.garrira.app.feature.register.data.network.model.UserDetailPayload
import com.garrira.app.feature.register.ui.CommonView
import com.garrira.app.feature.register.ui.SpinnerDoneOnClick
import com.garrira.app.feature.register.ui.presenter.contract.RegisterUserDetailPresenter
import com.garrira.app.feature.register.ui.view.contract.RegisterUserDetailMvpView

import java.util.Locale

import javax.inject.Inject

class RegisterUserDetailActivity : BaseActivity(), RegisterUserDetailMvpView {
    /**
     * Final hop of the disconnect path: it hands an account to the presenter.
     * SocialUserListenerImpl reaches it only through this field, so it must be assigned before the
     * adapter can deliver a click, which initUi does before creating the adapter.
     */
    private lateinit var socialUserListener: SocialUserListener
    /**
     * Holds the rows of the social accounts list and is refilled by showUsers. It is built with
     * SocialUserListenerImpl rather than socialUserListener, so a tap on an active account passes
     * through a confirmation dialog first.
     */
    private lateinit var socialUsersAdapter: SocialUsersAdapter
    /**
     * Assigned by activityComponent.inject in onCreate; every other method here assumes injection
     * has already run.
     */
    @Inject
    lateinit var registerUserDetailPresenter: RegisterUserDetailPresenter

    /**
     * This and every view below are assigned by ButterKnife.bind in initUi, after setContentView;
     * reading any of them earlier throws because they are lateinit.
     */
    @BindView(R.id.toolbar)
    internal lateinit var toolbar: Toolbar

    @BindView(R.id.register_user_detail_description)
    internal lateinit var register_user_detail_description: TextView

    /**
     * Each txt_ field is both display and state: its text is the chosen picker option, and its
     * hint holds the label plus, once marked required, the required marker.
     */
    @BindView(R.id.txt_date_of_birth)
    internal lateinit var txt_date_of_birth: EditText

    @BindView(R.id.txt_gender)
    internal lateinit var txt_gender: EditText

    @BindView(R.id.txt_weight)
    internal lateinit var txt_weight: EditText

    @BindView(R.id.txt_height)
    internal lateinit var txt_height: EditText

    @BindView(R.id.txt_ethnicity)
    internal lateinit var txt_ethnicity: EditText

    @BindView(R.id.txt_smoking)
    internal lateinit var txt_smoking: EditText

    /**
     * The text each error label has when first shown is used as a format template by
     * validateInputData. Opening the matching picker hides the label again.
     */
    @BindView(R.id.error_date_of_birth)
    internal lateinit var error_date_of_birth: TextView

    @BindView(R.id.error_gender)
    internal lateinit var error_gender: TextView

    @BindView(R.id.error_weight)
    internal lateinit var error_weight: TextView

    @BindView(R.id.error_height)
    internal lateinit var error_height: TextView

    @BindView(R.id.error_ethnicity)
    internal lateinit var error_ethnicity: TextView

    @BindView(R.id.error_smoking)
    internal lateinit var error_smoking: TextView

    /**
     * Tappable row around the date-of-birth field; hideAge hides this row. Taps on the row and on
     * the field open the same picker.
     */
    @BindView(R.id.date_of_birth)
    internal lateinit var date_of_birth: RelativeLayout

    @BindView(R.id.view_date_of_birth)
    internal lateinit var view_date_of_birth: View

    @BindView(R.id.gender)
    internal lateinit var gender: RelativeLayout

    @BindView(R.id.view_gender)
    internal lateinit var view_gender: View

    /**
     * Outer weight container holding both the weight row and its unit toggle, so hideWeight
     * removes the toggle together with the field.
     */
    @BindView(R.id.weight_layout)
    internal lateinit var weight_layout: LinearLayout

    @BindView(R.id.weight)
    internal lateinit var weight: RelativeLayout

    @BindView(R.id.view_weight)
    internal lateinit var view_weight: View

    /**
     * The group's checked button decides which weight list the picker shows and which unit string
     * goes into the payload.
     */
    @BindView(R.id.weight_unit)
    internal lateinit var weight_unit: MaterialButtonToggleGroup

    @BindView(R.id.weight_metric)
    internal lateinit var weight_metric: MaterialButton

    @BindView(R.id.weight_imperial)
    internal lateinit var weight_imperial: MaterialButton

    @BindView(R.id.height_layout)
    internal lateinit var height_layout: LinearLayout

    @BindView(R.id.height)
    internal lateinit var height: RelativeLayout

    @BindView(R.id.view_height)
    internal lateinit var view_height: View

    @BindView(R.id.height_unit)
    internal lateinit var height_unit: MaterialButtonToggleGroup

    @BindView(R.id.height_metric)
    internal lateinit var height_metric: MaterialButton

    @BindView(R.id.height_imperial)
    internal lateinit var height_imperial: MaterialButton

    @BindView(R.id.ethnicity)
    internal lateinit var ethnicity: RelativeLayout

    @BindView(R.id.view_ethnicity)
    internal lateinit var view_ethnicity: View

    @BindView(R.id.smoking)
    internal lateinit var smoking: RelativeLayout

    @BindView(R.id.view_smoking)
    internal lateinit var view_smoking: View

    @BindView(R.id.btn_next)
    internal lateinit var btn_next: Button

    /**
     * One listener serves both toggle groups and dispatches on the id of the button that changed.
     * The group also reports unchecks, which fall through every branch untouched. On a check it
     * fills the chosen button with accent and white text, outlines the other in accent on hailie,
     * unchecks it and clears the field, because the field held an option from the other unit's
     * list.
     */
    private var buttonCheckedListener: MaterialButtonToggleGroup.OnButtonCheckedListener =
        MaterialButtonToggleGroup.OnButtonCheckedListener { group, checkedId, isChecked ->
            when(checkedId) {
                R.id.weight_metric -> {
                    if(isChecked) {
                        weight_metric.setBackgroundColor(resources.getColor(R.color.accent, null))
                        weight_metric.setTextColor(resources.getColor(R.color.white, null))
                        weight_imperial.setBackgroundColor(resources.getColor(R.color.hailie, null))
                        weight_imperial.setStrokeColorResource(R.color.accent)
                        weight_imperial.setTextColor(resources.getColor(R.color.accent, null))
                        // Unchecking the sibling fires this listener again with isChecked false,
                        // which the guard above ignores, so the two buttons do not bounce.
                        weight_imperial.setChecked(false)
                        txt_weight.getText().clear()
                    }
                }
                R.id.weight_imperial -> {
                    if(isChecked) {
                        weight_imperial.setBackgroundColor(resources.getColor(R.color.accent, null))
                        weight_imperial.setTextColor(resources.getColor(R.color.white, null))
                        weight_metric.setBackgroundColor(resources.getColor(R.color.hailie, null))
                        weight_metric.setStrokeColorResource(R.color.accent)
                        weight_metric.setTextColor(resources.getColor(R.color.accent, null))
                        weight_metric.setChecked(false)
                        txt_weight.getText().clear()
                    }
                }
                // The height branches repeat the weight logic against the height buttons and
                // txt_height.
                R.id.height_metric -> {
                    if(isChecked) {
                        height_metric.setBackgroundColor(resources.getColor(R.color.accent, null))
                        height_metric.setTextColor(resources.getColor(R.color.white, null))
                        height_imperial.setBackgroundColor(resources.getColor(R.color.hailie, null))
                        height_imperial.setStrokeColorResource(R.color.accent)
                        height_imperial.setTextColor(resources.getColor(R.color.accent, null))
                        height_imperial.setChecked(false)
                        txt_height.getText().clear()
                    }
                }
                R.id.height_imperial -> {
                    if(isChecked) {
                        height_imperial.setBackgroundColor(resources.getColor(R.color.accent, null))
                        height_imperial.setTextColor(resources.getColor(R.color.white, null))
                        height_metric.setBackgroundColor(resources.getColor(R.color.hailie, null))
                        height_metric.setStrokeColorResource(R.color.accent)
                        height_metric.setTextColor(resources.getColor(R.color.accent, null))
                        height_metric.setChecked(false)
                        txt_height.getText().clear()
                    }
                }
            }
        }

    /**
     * Order matters here. Injection must come before attachView, and initUi binds the views and
     * sets the units before initDemographyDetail, so any required or hide callback the presenter
     * makes while parsing finds its views bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        registerUserDetailPresenter.attachView(this)
        initUi()
        initDemographyDetail()
    }

    /**
     * onViewReady runs only after onCreate has returned, when the layout, units and field setup
     * are already in place.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        registerUserDetailPresenter.onViewReady()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow closes the screen without setting a result; the call still falls through to
        // super.
        if (item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super so the presenter lets go of this view at the very end of teardown.
        registerUserDetailPresenter.detachView()
    }

    /**
     * Inflates and binds the layout, wires the social accounts list, fills in the greeting and
     * picks the initial units. Views do not exist before this runs.
     */
    private fun initUi() {
        setContentView(R.layout.activity_register_user_detail)
        ButterKnife.bind(this)

        toolbar.inflateMenu(R.menu.menu_cancel)
        socialUserListener = object : SocialUserListener {
            override fun onDisconnected(socialActiveUser: SocialUserUio) {
                registerUserDetailPresenter.onDisconnected(socialActiveUser)
            }
        }
        socialUsersAdapter = SocialUsersAdapter(SocialUserListenerImpl(this))
        // The social accounts connected to the signed-in user, each with its disconnect button.
        findViewById<RecyclerView>(R.id.social_users).adapter = socialUsersAdapter
        // The description's layout text is a format template whose placeholder is filled with the
        // first-name extra.
        register_user_detail_description.text = String.format(this.register_user_detail_description.text.toString(), intent.getStringExtra(RegisterUserDetailActivity.EXTRA_FIRST_NAME))

        // Listeners are added before the setChecked calls below so the first selection is styled
        // by the same code as a user tap.
        with(weight_unit) {
            addOnButtonCheckedListener(buttonCheckedListener)
        }
        with(height_unit) {
            addOnButtonCheckedListener(buttonCheckedListener)
        }

        // The unit system is chosen from the first two characters of the registration code
        var region = registerUserDetailPresenter.getRegionCode((intent.getStringExtra(RegisterUserDetailActivity.EXTRA_REGISTRATION_CODE) ?: "").take(2))
        // Only the exact string "imperial" selects imperial units; every other value returned for
        // the code prefix leaves both toggles on metric. With no code extra the prefix is an empty
        // string.
        if(region == "imperial") {
            weight_imperial.setChecked(true)
            height_imperial.setChecked(true)
        } else {
            weight_metric.setChecked(true)
            height_metric.setChecked(true)
        }
    }

    private fun initDemographyDetail() {
        // A missing extra becomes an empty string, so the presenter always receives a non-null
        // string to parse.
        registerUserDetailPresenter.extractDemographicInfo(intent.getStringExtra(EXTRA_DEMOGRAPHIC_INFO) ?: "")
    }

    /**
     * Appends the required marker to the hint, and each call appends another copy.
     * validateInputData treats any hint that contains the marker as required, while pickers and
     * payload keys strip one trailing copy. runOnUiThread runs the change at once on the main
     * thread and posts it from any other thread.
     */
    override fun setRequiredToAge() {
        runOnUiThread {
            txt_date_of_birth.hint = "${txt_date_of_birth.hint}${getString(R.string.required_character)}"
        }
    }

    override fun setRequiredToGender() {
        runOnUiThread {
            txt_gender.hint = "${txt_gender.hint}${getString(R.string.required_character)}"
        }
    }

    override fun setRequiredToWeight() {
        runOnUiThread {
            txt_weight.hint = "${txt_weight.hint}${getString(R.string.required_character)}"
        }
    }

    override fun setRequiredToHeight() {
        runOnUiThread {
            txt_height.hint = "${txt_height.hint}${getString(R.string.required_character)}"
        }
    }

    override fun setRequiredToEthnicity() {
        runOnUiThread {
            txt_ethnicity.hint = "${txt_ethnicity.hint}${getString(R.string.required_character)}"
        }
    }

    override fun setRequiredToSmoking() {
        runOnUiThread {
            txt_smoking.hint = "${txt_smoking.hint}${getString(R.string.required_character)}"
        }
    }

    /**
     * GONE removes the row from layout entirely, so no empty gap remains where it was.
     */
    override fun hideAge() {
        runOnUiThread { date_of_birth.visibility = View.GONE }
    }

    override fun hideGender() {
        runOnUiThread { gender.visibility = View.GONE }
    }

    override fun hideWeight() {
        // Hides the outer weight layout, unit toggle included.
        runOnUiThread { weight_layout.visibility = View.GONE }
    }

    override fun hideHeight() {
        runOnUiThread { height_layout.visibility = View.GONE }
    }

    override fun hideEthnicity() {
        runOnUiThread { ethnicity.visibility = View.GONE }
    }

    override fun hideSmoking() {
        runOnUiThread { smoking.visibility = View.GONE }
    }

    /**
     * Has the same outcome as pressing back.
     */
    fun CancelOnClick(item: MenuItem?) {
        onBackPressed()
    }

    @OnClick(R.id.date_of_birth, R.id.txt_date_of_birth, R.id.gender, R.id.txt_gender,
            R.id.height, R.id.txt_height, R.id.ethnicity, R.id.txt_ethnicity,
                        R.id.smoking, R.id.txt_smoking, R.id.weight, R.id.txt_weight)
    /**
     * Single handler for all six fields. Opening a picker hides that field's error label, the
     * sheet's title is the hint minus one trailing required marker, and Done writes the option at
     * the chosen index into the field.
     */
    fun genderClick(view: View) {
        when(view.id) {
            R.id.date_of_birth, R.id.txt_date_of_birth -> {
                error_date_of_birth.visibility = View.GONE
                // Age opens at a default index supplied by the presenter; gender, ethnicity and
                // smoking open at index 0.
                SelectionHelper.createBottomSheetDialog(this, txt_date_of_birth.hint.removeSuffix(getString(R.string.required_character)).toString(), registerUserDetailPresenter.ageRange, registerUserDetailPresenter.ageDefaultValue, object: SpinnerDoneOnClick {
                    override fun onDoneClicked(selectedIndex: Int) {
                        txt_date_of_birth.setText(registerUserDetailPresenter.ageRange[selectedIndex] )
                    }
                }).show()
            }
            R.id.gender, R.id.txt_gender -> {
                error_gender.visibility = View.GONE
                SelectionHelper.createBottomSheetDialog(this, txt_gender.hint.removeSuffix(getString(R.string.required_character)).toString(), registerUserDetailPresenter.genderOption, 0, object: SpinnerDoneOnClick {
                    override fun onDoneClicked(selectedIndex: Int) {
                        txt_gender.setText(registerUserDetailPresenter.genderOption[selectedIndex] )
                    }
                }).show()
            }
            R.id.weight, R.id.txt_weight -> {
                error_weight.visibility = View.GONE
                // The options list and default index both come from whichever weight unit is
                // checked when the sheet opens. On Done the toggle is read again and that unit's
                // list is indexed.
                SelectionHelper.createBottomSheetDialog(this, txt_weight.hint.removeSuffix(getString(R.string.required_character)).toString(), if(weight_metric.isChecked) registerUserDetailPresenter.getWeightRange("metric") else registerUserDetailPresenter.getWeightRange("imperial"), if(weight_metric.isChecked) registerUserDetailPresenter.getWeightDefaultValue("metric") else registerUserDetailPresenter.getWeightDefaultValue("imperial") , object: SpinnerDoneOnClick {
                    override fun onDoneClicked(selectedIndex: Int) {
                        txt_weight.setText(if(weight_metric.isChecked)registerUserDetailPresenter.getWeightRange("metric")[selectedIndex] else registerUserDetailPresenter.getWeightRange("imperial")[selectedIndex])
                    }
                }).show()
            }
            R.id.height, R.id.txt_height -> {
                error_height.visibility = View.GONE
                // Same unit-dependent choice of list and default index as weight, using the height
                // toggle and the presenter's height lists.
                SelectionHelper.createBottomSheetDialog(this, txt_height.hint.removeSuffix(getString(R.string.required_character)).toString(), if(height_metric.isChecked) registerUserDetailPresenter.getHeightRange("metric") else registerUserDetailPresenter.getHeightRange("imperial"), if(height_metric.isChecked)registerUserDetailPresenter.getHeightDefaultValue("metric") else registerUserDetailPresenter.getHeightDefaultValue("imperial"), object: SpinnerDoneOnClick {
                    override fun onDoneClicked(selectedIndex: Int) {
                        txt_height.setText(if(height_metric.isChecked)registerUserDetailPresenter.getHeightRange("metric")[selectedIndex] else registerUserDetailPresenter.getHeightRange("imperial")[selectedIndex])
                    }
                }).show()
            }
            R.id.ethnicity, R.id.txt_ethnicity -> {
                error_ethnicity.visibility = View.GONE
                SelectionHelper.createBottomSheetDialog(this, txt_ethnicity.hint.removeSuffix(getString(R.string.required_character)).toString(), registerUserDetailPresenter.ethnicityOption, 0, object: SpinnerDoneOnClick {
                    override fun onDoneClicked(selectedIndex: Int) {
                        txt_ethnicity.setText(registerUserDetailPresenter.ethnicityOption[selectedIndex])
                    }
                }).show()
            }
            R.id.smoking, R.id.txt_smoking -> {
                error_smoking.visibility = View.GONE
                SelectionHelper.createBottomSheetDialog(this, txt_smoking.hint.removeSuffix(getString(R.string.required_character)).toString(), registerUserDetailPresenter.smokingStatus, 0, object: SpinnerDoneOnClick {
                    override fun onDoneClicked(selectedIndex: Int) {
                        txt_smoking.setText(registerUserDetailPresenter.smokingStatus[selectedIndex] )
                    }
                }).show()
            }
        }
    }

    @OnClick(R.id.btn_next)
    fun nextOnclick() {
        // Validation runs before the network check, so missing required fields show their errors
        // even when offline.
        if(validateInputData()) {
            if (NetworkUtil.isNetworkConnected(getApplicationContext())) {
                // Empty fields are kept in the JSON as nulls
                val gson = GsonBuilder().serializeNulls().create()
                val profileInfo = gson.toJson(getInputFieldData())
                // Missing registration extras are passed on as empty strings. The request code is
                // ACTIVITY_RESULT_CODE, and onActivityResult closes this screen once the
                // credential screen returns RESULT_OK.
                startActivityForResult(RegisterUserCredentialActivity.getUserCredentialIntent(this, profileInfo, intent.getStringExtra(RegisterUserDetailActivity.EXTRA_REGISTRATION_ID) ?: "", intent.getStringExtra(EXTRA_REGISTRATION_CODE) ?: "", intent.getStringExtra(EXTRA_REGISTRATION_EMAIL_OR_PHONE)?:""), RegisterUserDetailActivity.ACTIVITY_RESULT_CODE)
            } else {
                showNoNetworkConnection(getString(R.string.connectivity_network_title), getString(R.string.error_no_internet_connection))
            }
        }
    }

    /**
     * Single-button dialog whose close action only dismisses it. It is posted through
     * runOnUiThread so it can be called from off the main thread.
     */
    override fun showNoNetworkConnection(title: String, message: String) {
        runOnUiThread {
            CommonView.getAlertDialog(this, title, message, getString(R.string.close), { dialogInterface, _ ->
                dialogInterface.dismiss()
            }, null, null).show()
        }
    }

    override fun showLoggedOut() {
        // Leaves registration for the main screen, and finish keeps this activity off the back
        // stack.
        startActivity(MainActivity.getStartIntent(this, false))
        finish()
    }

    override fun showUsers(users: List<SocialUserUio>) {
        // Replaces the list contents with the accounts supplied by the presenter.
        socialUsersAdapter.setUsers(users)
    }

    override fun showDisconnectedFailed() {}

    override fun showDisconnectedSuccess() {
        // Confirming the success dialog hands control back to the presenter.
        showSimpleAlertDialog(this, R.string.title_social_account_disconnected, R.string.social_account_disconnected_message) {
            registerUserDetailPresenter.onDisconnectedSuccessClicked()
        }
    }

    override fun showGenericError() {}

    override fun showNoNetworkConnectionError() {}

    override fun showNoUsers() {}

    /**
     * Every field is checked, not just the first failure, so all missing required fields show
     * their labels together. A field is required when its hint contains the marker, and it fails
     * when its text is empty. The error label's text is a format template filled with the
     * lowercased label: hint Gender plus the marker becomes gender in the shown message.
     */
    private fun validateInputData(): Boolean {
        var isValid = true;

        if(this.txt_date_of_birth.hint.contains(getString(R.string.required_character), false)) {
            if(this.txt_date_of_birth.getText().isEmpty()) {
                isValid = false
                this.error_date_of_birth.visibility = View.VISIBLE
                this.error_date_of_birth.text = String.format(this.error_date_of_birth.text.toString(), this.txt_date_of_birth.hint.removeSuffix(getString(R.string.required_character)).toString().lowercase(Locale.ROOT))
            }
        }

        if(this.txt_gender.hint.contains(getString(R.string.required_character), false)) {
            if(this.txt_gender.getText().isEmpty()) {
                isValid = false
                this.error_gender.visibility = View.VISIBLE
                this.error_gender.text = String.format(this.error_gender.text.toString(), this.txt_gender.hint.removeSuffix(getString(R.string.required_character)).toString().lowercase(Locale.ROOT))
            }
        }

        if(this.txt_weight.hint.contains(getString(R.string.required_character), false)) {
            if(this.txt_weight.getText().isEmpty()) {
                isValid = false
                this.error_weight.visibility = View.VISIBLE
                this.error_weight.text = String.format(this.error_weight.text.toString(), this.txt_weight.hint.removeSuffix(getString(R.string.required_character)).toString().lowercase(Locale.ROOT))
            }
        }

        if(this.txt_height.hint.contains(getString(R.string.required_character), false)) {
            if(this.txt_height.getText().isEmpty()) {
                isValid = false
                this.error_height.visibility = View.VISIBLE
                this.error_height.text = String.format(this.error_height.text.toString(), this.txt_height.hint.removeSuffix(getString(R.string.required_character)).toString().lowercase(Locale.ROOT))
            }
        }

        if(this.txt_ethnicity.hint.contains(getString(R.string.required_character), false)) {
            if(this.txt_ethnicity.getText().isEmpty()) {
                isValid = false
                this.error_ethnicity.visibility = View.VISIBLE
                this.error_ethnicity.text = String.format(this.error_ethnicity.text.toString(), this.txt_ethnicity.hint.removeSuffix(getString(R.string.required_character)).toString().lowercase(Locale.ROOT))
            }
        }

        if(this.txt_smoking.hint.contains(getString(R.string.required_character), false)) {
            if(this.txt_smoking.getText().isEmpty()) {
                isValid = false
                this.error_smoking.visibility = View.VISIBLE
                this.error_smoking.text = String.format(this.error_smoking.text.toString(), this.txt_smoking.hint.removeSuffix(getString(R.string.required_character)).toString().lowercase(Locale.ROOT))
            }
        }

        return isValid
    }


    /**
     * Builds the payload keyed by each field's label, meaning its hint minus one trailing marker.
     * Smoking is the exception and uses the smoking_status_key string instead. Each value pairs
     * the stored value with a unit, and only weight and height carry a unit, and only when they
     * have text.
     */
    private fun getInputFieldData(): HashMap<String, UserDetailPayload> {
        val components = HashMap<String, UserDetailPayload>()

        // Date of birth is sent as the picker text, or null when empty.
        components[this.txt_date_of_birth.hint.removeSuffix(getString(R.string.required_character)).toString()] = UserDetailPayload(this.txt_date_of_birth.text.toString().let {it.ifEmpty{null}},null)
        // Gender text goes to the presenter lookup even when empty. Ethnicity and smoking below
        // turn empty text into null before any lookup.
        components[this.txt_gender.hint.removeSuffix(getString(R.string.required_character)).toString()] = UserDetailPayload(registerUserDetailPresenter.getGenderByValue(this.txt_gender.text.toString()),null)
        // Weight keeps only the digits of the chosen option, so an option whose digits are 150 is
        // sent as "150" with the presenter's unit for the checked toggle. Height after it works
        // the same in metric. In imperial, digits 57 are padded to 570, divided by 100 and sent as
        // "5.7", while 511 becomes "5.11".
        components[this.txt_weight.hint.removeSuffix(getString(R.string.required_character)).toString()] = if(this.txt_weight.text.toString().length > 0) UserDetailPayload(this.txt_weight.text.toString().filter { it.isDigit() }, if(this.weight_metric.isChecked()) registerUserDetailPresenter.getWeightUnit("metric") else registerUserDetailPresenter.getWeightUnit("imperial")) else UserDetailPayload(null,null)
        // Imperial height digits are padded to three and sent divided by 100
        components[this.txt_height.hint.removeSuffix(getString(R.string.required_character)).toString()] = if(this.txt_height.text.toString().length > 0) UserDetailPayload(if(this.height_metric.isChecked)this.txt_height.text.toString().filter { it.isDigit() } else (this.txt_height.text.toString().filter { it.isDigit() }.padEnd(3, '0').toInt()/100f).toString(), if(this.height_metric.isChecked()) registerUserDetailPresenter.getHeightUnit("metric") else registerUserDetailPresenter.getHeightUnit("imperial")) else UserDetailPayload(null,null)
        // Non-empty ethnicity text is swapped for the presenter's value for that option.
        components[this.txt_ethnicity.hint.removeSuffix(getString(R.string.required_character)).toString()] = UserDetailPayload(this.txt_ethnicity.text.toString().let {if(it.isEmpty()) null else registerUserDetailPresenter.getEthnicityByValue(this.txt_ethnicity.text.toString())},null)
        // The key comes from a string resource rather than the hint, so it does not follow a
        // change to the smoking label.
        components[getString(R.string.smoking_status_key)] = UserDetailPayload(this.txt_smoking.text.toString().let {if(it.isEmpty()) null else registerUserDetailPresenter.getSmokingStatusByValue(this.txt_smoking.text.toString())},null)
        return components
    }

    /**
     * Extra keys shared by getRegisterUserDetailIntent, which writes them, and the activity, which
     * reads them back from intent.
     */
    companion object {
        /**
         * Request code passed to startActivityForResult for the credential screen.
         */
        private const val ACTIVITY_RESULT_CODE = 1
        private const val TAG = "RegisterUserDetailActivity"
        private const val EXTRA_FIRST_NAME = "firstName"
        private const val EXTRA_LAST_NAME = "lastName"
        private const val EXTRA_REGISTRATION_ID = "registrationId"
        private const val EXTRA_REGISTRATION_CODE = "registrationCode"
        private const val EXTRA_DEMOGRAPHIC_INFO = "demographicInfo"
        private const val EXTRA_REGISTRATION_EMAIL_OR_PHONE = "registrationEmailOrPhone"

        @JvmStatic
        fun getRegisterUserDetailIntent(context: Context, registrationCode: String, firstName: String, lastName: String, registrationId: String, demographicInfo: String, registrationEmailOrPhone: String): Intent {
            val registerUserDetailIntent = Intent(context, RegisterUserDetailActivity::class.java)
            registerUserDetailIntent.putExtra(EXTRA_REGISTRATION_CODE, registrationCode)
            registerUserDetailIntent.putExtra(EXTRA_REGISTRATION_EMAIL_OR_PHONE, registrationEmailOrPhone)
            registerUserDetailIntent.putExtra(EXTRA_FIRST_NAME, firstName)
            registerUserDetailIntent.putExtra(EXTRA_LAST_NAME, lastName)
            registerUserDetailIntent.putExtra(EXTRA_REGISTRATION_ID, registrationId)
            registerUserDetailIntent.putExtra(EXTRA_DEMOGRAPHIC_INFO, demographicInfo)
            return registerUserDetailIntent
        }

        @JvmStatic
        fun showNoNetworkConnection(activity: RegisterUserDetailActivity, title: String, message: String) {
            activity.showNoNetworkConnection(title, message)
        }

    }

    /**
     * Any RESULT_OK closes this screen, whatever the request code, so the user does not come back
     * here after completing the credential step.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            finish()
        }

    }

    /**
     * Adapter-side listener that adds a confirmation step. Active accounts get a Proceed/Cancel
     * dialog and reach socialUserListener only on Proceed, while inactive ones are passed on at
     * once. It keeps a reference to the activity for as long as the adapter holds it.
     */
    class SocialUserListenerImpl(private val registerUserDetailActivity: RegisterUserDetailActivity) :
            SocialUserListener {

        override fun onDisconnected(socialUser: SocialUserUio) {
            if (socialUser.isActive) {
                showAlertDialog(
                        registerUserDetailActivity,
                        registerUserDetailActivity.getString(R.string.title_disconnect_social_account),
                        registerUserDetailActivity.getString(R.string.disconnect_social_account_message),
                        registerUserDetailActivity.getString(R.string.label_proceed),
                        DialogInterface.OnClickListener { _, _ ->
                            registerUserDetailActivity.socialUserListener.onDisconnected(
                                    socialUser
                            )
                        },
                        registerUserDetailActivity.getString(R.string.cancel),
                        DialogInterface.OnClickListener { dialogInterface, _ ->
                            dialogInterface.dismiss()
                        }
                )
            } else {
                // No confirmation is needed for an inactive account, so it goes straight to the
                // presenter path.
                registerUserDetailActivity.socialUserListener.onDisconnected(socialUser)
            }
        }

        companion object {
            /**
             * Cancel in the disconnect dialog only closes it.
             */
            @JvmStatic
            fun onDialogClick(dialogInterface: DialogInterface, which: Int) {
                dialogInterface.dismiss()
            }
        }

    }
}
