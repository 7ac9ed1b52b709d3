package com.bravalix.towerdefense.ai.concrete.tasks.move;

import com.bravalix.towerdefense.ai.Knowledge;
import com.bravalix.towerdefense.ai.patterns.task.LeafTask;

/**
 * Leaf task whose steps are given by the owner's action.
 */
public class ChooseRouteTask extends LeafTask {

	public ChooseRouteTask(Knowledge pKnowledge, String pName, IAction pAction) {
		super(pKnowledge, pName, pAction);
	}
}
