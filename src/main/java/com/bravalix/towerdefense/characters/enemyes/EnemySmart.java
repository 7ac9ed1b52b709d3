/*
 * A concrete enemy whose AI task controller is given an attack behaviour only when the
 * configuration marks it as an attacker, added before the move behaviour. newInstance builds a new
 * enemy from the same text pool, knowledge, configuration and buffer manager.
 */
package com.bravalix.towerdefense.characters.enemyes;

import com.bravalix.towerdefense.ai.Knowledge;
import com.bravalix.towerdefense.ai.patterns.controllers.ParentTaskController;
import com.bravalix.towerdefense.configurations.EnemyConfig;
import com.bravalix.towerdefense.pools.PoolManager;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class EnemySmart extends EnemySmartGeneric {
	public EnemySmart(PoolManager pTextPoolManager, Knowledge pKnowledge, EnemyConfig pConfig,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pTextPoolManager, pKnowledge, pConfig, pVertexBufferObjectManager);

		// When both behaviours are present, the attack behaviour is added before the move
		// behaviour.
		if (pConfig.isAttacker()) {
			((ParentTaskController) mSoldierAI.getTaskController()).add(mAttackBehavior);
		}
		((ParentTaskController) mSoldierAI.getTaskController()).add(mMoveBehavior);

	}

	@Override
	public EnemySmart newInstance() {
		// A separate object shares this enemy's knowledge and configuration but none of its
		// runtime state.
		return new EnemySmart(mTextPoolManager, mSoldierAI.getKnowledge(), mEnemyConfig, getVertexBufferObjectManager());
	}

}
