/*
 * Splits inhaler models into current and past lists by comparing each end date with the start of
 * today. It then sorts both lists with the model's ItemComparator and wraps them in a
 * CurrentInhalerList. The method builds new lists and does not change the input list.
 */
package com.garrira.app.feature.inhaler.device.ui.presenter.model.mapper

import com.garrira.app.common.data.Util
import com.garrira.app.feature.inhaler.common.domain.model.InhalerPresentationModel
import com.garrira.app.feature.inhaler.device.ui.presenter.model.CurrentInhalerList

import java.util.ArrayList
import java.util.Collections

class CurrentInhalerListMapper {

    companion object {

        fun map(inhalers: List<InhalerPresentationModel>): CurrentInhalerList {
            val currentInhalers = ArrayList<InhalerPresentationModel>()
            val pastInhalers = ArrayList<InhalerPresentationModel>()

            val startDateTimeOfToday = Util.getStartDateTimeOfToday()

            inhalers.forEach { inhaler ->
                if (startDateTimeOfToday.isBefore(inhaler.endDate())) {
                    currentInhalers.add(inhaler)
                } else {
                    pastInhalers.add(inhaler)
                }
            }
            // Each list is sorted on its own, so the comparator never moves a current item among
            // the past ones.
            Collections.sort(currentInhalers, InhalerPresentationModel.ItemComparator())
            Collections.sort(pastInhalers, InhalerPresentationModel.ItemComparator())

            return CurrentInhalerList(currentInhalers, pastInhalers)
        }
    }
}
