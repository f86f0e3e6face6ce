/*
 * Adds each accepted object to the constructor's list, casting it to PhysiologicalLog, so any
 * other element type fails with ClassCastException.
 */
package com.garrira.app.feature.sync.data;

import com.garrira.app.feature.medication.common.data.model.PhysiologicalLog;

import java.util.function.Consumer;

import java.util.ArrayList;
import java.util.List;

public final class PhysiologicalLogCollector implements Consumer
{

	public final List logs;

	public PhysiologicalLogCollector(ArrayList logs)
	{
		this.logs = logs;
	}

	@Override
	public final void accept(Object log)
	{
		this.logs.add((PhysiologicalLog) log);
	}
}
