/*
 * Holds inhaler presentation models in two lists, one for current prescriptions and one for past
 * ones.
 */
package com.garrira.app.feature.inhaler.device.ui.presenter.model

import com.garrira.app.feature.inhaler.common.domain.model.InhalerPresentationModel

data class CurrentInhalerList(
        val currentInhalers: List<InhalerPresentationModel>,
        val pastInhalers: List<InhalerPresentationModel>
)
