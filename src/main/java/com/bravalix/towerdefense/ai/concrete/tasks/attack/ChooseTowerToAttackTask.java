package com.bravalix.towerdefense.ai.concrete.tasks.attack;

import com.bravalix.towerdefense.ai.Knowledge;
import com.bravalix.towerdefense.ai.patterns.task.LeafTask;

/**
 * Leaf task whose steps are given by the owner's action.
 */
public class ChooseTowerToAttackTask extends LeafTask {

	public ChooseTowerToAttackTask(Knowledge pKnowledge, String pName, IAction pAction) {
		super(pKnowledge, pName, pAction);
	}
}
