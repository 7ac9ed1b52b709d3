package com.bravalix.towerdefense.characters.enemyes;

import com.bravalix.towerdefense.S;
import com.bravalix.towerdefense.ai.Knowledge;
import com.bravalix.towerdefense.ai.concrete.tasks.attack.AttackTask;
import com.bravalix.towerdefense.ai.concrete.tasks.attack.ChooseRouteAttackTask;
import com.bravalix.towerdefense.ai.concrete.tasks.attack.ChooseTowerToAttackTask;
import com.bravalix.towerdefense.ai.concrete.tasks.attack.MoveToTowerToAttackTask;
import com.bravalix.towerdefense.ai.concrete.tasks.move.ChooseRouteTask;
import com.bravalix.towerdefense.ai.concrete.tasks.move.MoveOnRouteTask;
import com.bravalix.towerdefense.ai.patterns.TaskSelector;
import com.bravalix.towerdefense.ai.patterns.TaskSequence;
import com.bravalix.towerdefense.ai.patterns.controllers.LeafTaskController;
import com.bravalix.towerdefense.ai.patterns.controllers.ParentTaskController;
import com.bravalix.towerdefense.ai.patterns.task.LeafTask;
import com.bravalix.towerdefense.ai.patterns.task.Task;
import com.bravalix.towerdefense.characters.towers.Tower;
import com.bravalix.towerdefense.configurations.EnemyConfig;
import com.bravalix.towerdefense.pools.PoolManager;
import com.bravalix.towerdefense.tools.Point;
import com.bravalix.towerdefense.tools.Route;
import com.bravalix.towerdefense.tools.extensions.LayerScene;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The basic class and ancestor of all Enemy soldiers (Smart version) who has AI.
 */
public abstract class EnemySmartGeneric extends Enemy
{
    //----------------------------------------
    // STATIC FIELDS
    //----------------------------------------

    protected static long lastAttackTimeSeconds = -1; // -1 means no attack has happened yet

    //----------------------------------------
    // FIELDS
    //----------------------------------------

    // Boolean flags of some operations
    protected boolean hasReachedCastle = false;
    /**
     * isAttacking is set when the walk to a tower starts. isMoving is true while an AI-started
     * path is running.
     */
    protected boolean isAttacking = false;
    protected boolean isMoving = false;

    // Boolean representing dissapearance of target tower
    protected boolean towerDissapeared = false;

    // Tower to attack (if decided)
    protected Tower mTowerToAttack  = null;

    // Chosen route to the fortress
    protected Route mRoute          = null;

    // Chosen pseudo-route to the tower
    protected Route mPseudoRoute    = null;

    // PathModifiers representing realization of routes
    protected PathModifier mCastlePathModifier = null;
    /**
     * Holds the tower path and also the fly-on path, whichever was built last.
     */
    protected PathModifier mTowerPathModifier = null;

    // Random generator used to pick animation start tiles
    protected Random mRandom;

    /**
     * Root of the soldier AI. The update handler resets and re-runs it each time a movement ends.
     */
    protected TaskSelector mSoldierAI;

    /**
     * The move behavior chooses a route and then walks it. The attack behavior chooses a route,
     * picks a tower, builds the tower path and then starts the walk.
     */
    protected TaskSequence mMoveBehavior;
    protected TaskSequence mAttackBehavior;

    //----------------------------------------
    // UPDATE HANDLERS
    //----------------------------------------

    /**
     *  UpdateHandler checks wheter we can move on if we gone to the tower
     *  and check whether someone destroyed it. Then we have to change our
     *  destination and decide where we continue our march.
     */
    protected IUpdateHandler mMainUpdateHandler = new IUpdateHandler()
    {
        // Runs every frame. First it handles the case where the target tower is gone from the
        // pseudo-route while the soldier walks to it. Then, only while moving, it restarts the AI
        // once no entity modifiers remain. Auto-unregistering path modifiers empty that list when
        // they finish.
        @Override
        public void onUpdate(float pSecondsElapsed)
        {
            // check if we were going somewhere to attack but the tower is no longer on the route
            if(isMoving && isAttacking && mPseudoRoute != null && (!mPseudoRoute.getTowers().contains(mTowerToAttack)))
            {
                // stop moving to the tower
                mTowerToAttack = null;
                // isMoving is cleared so the completion check below does not re-run the AI while
                // the continuation path plays. That path's own listener removes the soldier at its
                // end.
                isAttacking = false;
                isMoving = false;

                // start moving to the fortress through normal route
                unregisterEntityModifier(mTowerPathModifier);
                // The continuation follows mPseudoRoute here, because
                // getContinuePathModifierNormalSpeed prefers it when it is non-null.
                registerEntityModifier(getContinuePathModifierNormalSpeed());

                // just note that tower has dissapeared
                towerDissapeared = true;
            }

            if(!isMoving) return;

            // handle the completion of moving
            if(getEntityModifiers() == null)
            {
                // A null modifier list counts the same as an empty one: the registered movement is
                // over. The controller is reset before execute so the selector starts again from
                // its first child.
                isMoving = false;
                mSoldierAI.getTaskController().reset();
                mSoldierAI.execute();
            }
            else if(getEntityModifiers().isEmpty())
            {
                isMoving = false;
                mSoldierAI.getTaskController().reset();
                mSoldierAI.execute();
            }
        }

        @Override
        public void reset()
        {

        }
    };

    //----------------------------------------
    // LEAFTASK ACTIONS FOR MAIN MOVEMENT
    //----------------------------------------

    /**
     * Choose route action
     */
    protected LeafTask.IAction mChooseRouteAction = new LeafTask.IAction()
    {
        @Override
        public boolean checkConditions(Knowledge pKnowledge, LeafTaskController pTaskController)
        {
            // we don't have chosen route yet and we are not moving anywhere else and so we choose route
            return (mRoute == null && !isAttacking && !isMoving && !towerDissapeared);
        }

        @Override
        public void onStartAction(Knowledge pKnowledge, LeafTaskController pTaskController)
        {
            // update risk factor of routes to fortress
            pKnowledge.updateRiskFactor();
        }

        @Override
        public void onDoAction(Knowledge pKnowledge, LeafTaskController pTaskController)
        {
            // get the best route to fortress
            mRoute = pKnowledge.getMinimumRiskRoute();
        }

        @Override
        public void onEndAction(Knowledge pKnowledge, LeafTaskController pTaskController)
        {
            // end action, unnecessary for this type of action
        }
    };

    /**
     * Move along the chosen earlier route action
     */
    protected LeafTask.IAction mMoveOnRouteAction = new LeafTask.IAction()
    {
        @Override
        public boolean checkConditions(Knowledge pKnowledge, LeafTaskController pTaskController)
        {
            // we are not attacking and we are not moving somewhere else
            return (!isAttacking && !isMoving);
        }

        // The duration is tiles over speed. For example, 20 tiles at speed 4 gives a 5-second
        // path.
        @Override
        public void onStartAction(Knowledge pKnowledge, LeafTaskController pTaskController)
        {
            // initialize path modifier along the route to the fortress
            mCastlePathModifier = new PathModifier(mRoute.getTileCount() / speed,
                    mRoute.getPath(EnemySmartGeneric.this),
                    new PathModifier.IPathModifierListener()
                    {
                        @Override
                        public void onPathStarted(PathModifier pPathModifier, IEntity pEntity)
                        {

                        }

                        @Override
                        public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex)
                        {
                            // Each started waypoint begins a segment, so index + 1 is that
                            // segment's end. The facing changes only on axis-aligned segments. A
                            // diagonal or zero-length segment keeps the previous direction. The
                            // parent must be a LayerScene, or the cast below throws.
                            final Point startPoint = new Point(
                                    pPathModifier.getPath().getCoordinatesX()[pWaypointIndex],
                                    pPathModifier.getPath().getCoordinatesY()[pWaypointIndex]);
                            final Point endPoint = new Point(
                                    pPathModifier.getPath().getCoordinatesX()[pWaypointIndex + 1],
                                    pPathModifier.getPath().getCoordinatesY()[pWaypointIndex + 1]);

                            final EnemySmartGeneric enemySmartGeneric = ((EnemySmartGeneric) pEntity);

                            if(startPoint.getX() == endPoint.getX())
                            {
                                if(startPoint.getY() < endPoint.getY())
                                {
                                    // set direction
                                    enemySmartGeneric.setDirection(S.direction.DOWN);
                                }
                                if(startPoint.getY() > endPoint.getY())
                                {
                                    // set direction
                                    enemySmartGeneric.setDirection(S.direction.UP);
                                }
                            }
                            if(startPoint.getY() == endPoint.getY())
                            {
                                if(startPoint.getX() < endPoint.getX())
                                {
                                    // set direction
                                    enemySmartGeneric.setDirection(S.direction.RIGHT);
                                }
                                if(startPoint.getX() > endPoint.getX())
                                {
                                    // set direction
                                    enemySmartGeneric.setDirection(S.direction.LEFT);
                                }
                            }

                            // tell the scene to sort child sprite based on their y value
                            ((LayerScene) getParent()).sortEntities(S.game_scene_layers.CHARACTERS);
                        }

                        @Override
                        public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex)
                        {

                        }

                        @Override
                        public void onPathFinished(PathModifier pPathModifier, IEntity pEntity)
                        {
                            setToBeRemoved(true);

                            hasReachedCastle = true;
                            // Clearing isMoving here keeps the update handler from re-running the
                            // AI after the castle is reached.
                            isMoving = false;
                        }
                    });

            // Auto-unregistering leaves the modifier list empty when the path ends. The update
            // handler uses that empty list to detect the end of a movement.
            mCastlePathModifier.setAutoUnregisterWhenFinished(true);
        }

        // The modifier is registered before isMoving is set. That way the update handler never
        // sees isMoving with an empty modifier list from before this path.
        @Override
        public void onDoAction(Knowledge pKnowledge, LeafTaskController pTaskController)
        {
            // start moving along the chosen route
            registerEntityModifier(mCastlePathModifier);

            // note that we are moving now
            isMoving = true;
        }

        @Override
        public void onEndAction(Knowledge pKnowledge, LeafTaskController pTaskController)
        {
            // end action, unnecessary
        }
    };

    //----------------------------------------
    // LEAFTASK ACTIONS FOR ATTACK MOVEMENT
    //----------------------------------------

    /**
     * Choose route action
     */
    protected LeafTask.IAction mChooseRouteAttackAction = new LeafTask.IAction()
    {
        // Attacking is allowed only when every known route has at least 3 towers. An empty route
        // list passes this check.
        @Override
        public boolean checkConditions(Knowledge pKnowledge, LeafTaskController pTaskController)
        {
            // we are not attacking and we are not moving somewhere else
            boolean answer = !isAttacking && !isMoving;

            // check that every route has at least 3 towers
            boolean enoughTowers = true;
            for(Route route : pKnowledge.mRoutes)
            {
                if(route.getTowersNumber() < 3)
                {
                    enoughTowers = false;
                }
            }

            // The check fails after a target tower has disappeared, until the fly-on path ends and
            // clears the flag.
            return (answer && enoughTowers && towerDissapeared == false);
        }

        @Override
        public void onStartAction(Knowledge pKnowledge, LeafTaskController pTaskController)
        {
            // update risk factor of routes
            pKnowledge.updateRiskFactor();
        }

        // Uses the same minimum-risk pick as the move route, but stores it as the pseudo-route.
        @Override
        public void onDoAction(Knowledge pKnowledge, LeafTaskController pTaskController)
        {
            // get the best route to attack
            mPseudoRoute = pKnowledge.getMinimumRiskRoute();
        }

        @Override
        public void onEndAction(Knowledge pKnowledge, LeafTaskController pTaskController)
        {
            // end action, unnecessary for this type of action
        }
    };

    /**
     * Choose tower to attack action
     */
    protected LeafTask.IAction mChooseTowerToAttackAction = new LeafTask.IAction()
    {
        // Filled in onStartAction and read in onDoAction, so the two must run in that order.
        ArrayList<Tower> nRouteTowers;

        @Override
        public boolean checkConditions(Knowledge pKnowledge, LeafTaskController pTaskController)
        {
            // initialize test booleans
            boolean moreSecondsPassedSinceLastAttack;
            boolean moreThanTowersLimitToEnableAttack;

            // Passes when no attack has happened yet (-1). lastAttackTimeSeconds is static, so
            // this cooldown is shared by every smart soldier, not kept per soldier.
            moreSecondsPassedSinceLastAttack = true;
            // check number of seconds if there was last attack
            if(lastAttackTimeSeconds > 0)
            {
                long nowSeconds = System.currentTimeMillis() / 1000L;
                // The cooldown compares whole seconds, so the real gap can be just over 2 s. An
                // attack at 100.9 s is stored as 100, and at 103.0 s the check already passes.
                // Math.abs lets a backwards clock step count as elapsed time.
                if(Math.abs(nowSeconds - lastAttackTimeSeconds) >= 3L)
                {
                    moreSecondsPassedSinceLastAttack = true;
                }
                else
                {
                    moreSecondsPassedSinceLastAttack = false;
                }
            }

            // checks if the chosen route has at least 3 towers
            boolean answer;
            // mPseudoRoute must be set before this runs. ChooseRouteAttackTask comes first in the
            // attack sequence to guarantee that.
            moreThanTowersLimitToEnableAttack = (mPseudoRoute.getTowersNumber() >= 3);
            answer = moreThanTowersLimitToEnableAttack && moreSecondsPassedSinceLastAttack;

            // if the test failed, drop the chosen route
            if(!answer)
            {
                // A failed check drops the pseudo-route. getContinuePathModifierNormalSpeed then
                // falls back to mRoute, and mFlyToTowerToAttack stays disabled.
                mPseudoRoute = null;
            }

            // mPseudoRoute is dropped only when the tower count or the cooldown fails, not when
            // the soldier is busy or already has a target.
            return answer && (mTowerToAttack == null) && !isAttacking && !isMoving;
        }

        @Override
        public void onStartAction(Knowledge pKnowledge, LeafTaskController pTaskController)
        {
            // get array of towers on chosen earlier route
            nRouteTowers = mPseudoRoute.getTowers();
        }

        // The check above requires at least 3 towers on the route, so nextInt gets a positive
        // bound. The target is picked uniformly among the route's towers.
        @Override
        public void onDoAction(Knowledge pKnowledge, LeafTaskController pTaskController)
        {
            // choose random tower to attack from that route
            mTowerToAttack = nRouteTowers.get(new Random().nextInt(nRouteTowers.size()));
        }

        @Override
        public void onEndAction(Knowledge pKnowledge, LeafTaskController pTaskController)
        {

        }
    };

    /**
     * Move along the chosen earlier route action
     */
    protected LeafTask.IAction mMoveToTowerToAttackAction = new LeafTask.IAction()
    {
        @Override
        public boolean checkConditions(Knowledge pKnowledge, LeafTaskController pTaskController)
        {
            // we are not attacking and we are not moving somewhere else
            return (!isAttacking && !isMoving);
        }

        // Only builds the modifier. mAttackAction registers it, so this task must precede
        // AttackTask in the sequence.
        @Override
        public void onStartAction(Knowledge pKnowledge, LeafTaskController pTaskController)
        {
            // get path to the tower to be destroyed
            final PathModifier.Path path = mPseudoRoute.getTowerPath(EnemySmartGeneric.this, mTowerToAttack);
            // Travel time is the tower path's tile count over speed, the same rule as for the
            // castle route.
            final float time = mPseudoRoute.getTowerPathTileCount() / speed;

            // initialize path modifier along the route to the tower
            mTowerPathModifier = new PathModifier(time, path,
                    new PathModifier.IPathModifierListener()
                    {
                        // Keeps the target chosen when the path was built. Later clearing of
                        // mTowerToAttack, by the update handler or by recycling, cannot null the
                        // tower hit here.
                        final Tower nTowerToAttack = mTowerToAttack;

                        @Override
                        public void onPathStarted(PathModifier pPathModifier, IEntity pEntity)
                        {

                        }

                        @Override
                        public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex)
                        {
                            // START
                            final Point startPoint = new Point(
                                    pPathModifier.getPath().getCoordinatesX()[pWaypointIndex],
                                    pPathModifier.getPath().getCoordinatesY()[pWaypointIndex]);
                            final Point endPoint = new Point(
                                    pPathModifier.getPath().getCoordinatesX()[pWaypointIndex + 1],
                                    pPathModifier.getPath().getCoordinatesY()[pWaypointIndex + 1]);
                            // END

                            // check in which way was the move made
                            final EnemySmartGeneric enemySmartGeneric = ((EnemySmartGeneric) pEntity);
                            if(startPoint.getX() == endPoint.getX())
                            {
                                // from UP
                                if(startPoint.getY() < endPoint.getY())
                                {
                                    // set direction
                                    enemySmartGeneric.setDirection(S.direction.DOWN);
                                }
                                // from DOWN
                                if(startPoint.getY() > endPoint.getY())
                                {
                                    // set direction
                                    enemySmartGeneric.setDirection(S.direction.UP);
                                }
                            }

                            if(startPoint.getY() == endPoint.getY())
                            {
                                // from LEFT
                                if(startPoint.getX() < endPoint.getX())
                                {
                                    // set direction
                                    enemySmartGeneric.setDirection(S.direction.RIGHT);
                                }
                                // from RIGHT
                                if(startPoint.getX() > endPoint.getX())
                                {
                                    // set direction
                                    enemySmartGeneric.setDirection(S.direction.LEFT);
                                }
                            }

                            // tell the scene to sort child sprite based on their y value
                            ((LayerScene) getParent()).sortEntities(S.game_scene_layers.CHARACTERS);
                        }

                        @Override
                        public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex)
                        {

                        }

                        @Override
                        public void onPathFinished(PathModifier pPathModifier, IEntity pEntity)
                        {
                            // hit the tower if soldier is not removed yet
                            if(!isToBeRemoved())
                            {
                                // Only a soldier not already marked for removal deals damage. With
                                // full health 200, the tower takes 30 and the floating text shows
                                // 40.
                                nTowerToAttack.getHit(0.15F * getFullHealth());
                                nTowerToAttack.throwTextHealthLost((int) (0.2F * getFullHealth()));
                            }

                            // delete soldier
                            setToBeRemoved(true);
                        }
                    });

            // Auto-unregistering lets the update handler see the end of the walk through an empty
            // modifier list.
            mTowerPathModifier.setAutoUnregisterWhenFinished(true);
        }

        @Override
        public void onDoAction(Knowledge pKnowledge, LeafTaskController pTaskController)
        {

        }

        @Override
        public void onEndAction(Knowledge pKnowledge, LeafTaskController pTaskController)
        {

        }
    };

    /**
     * Attack the selected tower
     */
    protected LeafTask.IAction mAttackAction = new LeafTask.IAction()
    {
        @Override
        public boolean checkConditions(Knowledge pKnowledge, LeafTaskController pTaskController)
        {
            return true;
        }

        // Registering the tower path here starts the walk built by mMoveToTowerToAttackAction.
        @Override
        public void onStartAction(Knowledge pKnowledge, LeafTaskController pTaskController)
        {
            // MOVE TO THE TOWER
            registerEntityModifier(mTowerPathModifier);
            isMoving = true;
            // Setting both flags arms the disappearance check in the update handler. That check
            // only fires while isMoving and isAttacking are both true.
            isAttacking = true;

            // note the time of last attack
            lastAttackTimeSeconds = System.currentTimeMillis() / 1000L;
        }

        @Override
        public void onDoAction(Knowledge pKnowledge, LeafTaskController pTaskController)
        {

        }

        @Override
        public void onEndAction(Knowledge pKnowledge, LeafTaskController pTaskController)
        {

        }
    };

    //----------------------------------------
    // LEAFTASK ACTIONS FOR FLY TO TOWERS ATTACK
    //----------------------------------------

    /**
     * If target tower disappeared, continue along the pseudo-route to its end
     */
    protected LeafTask.IAction mFlyToTowerToAttack = new LeafTask.IAction()
    {
        @Override
        public boolean checkConditions(Knowledge pKnowledge, LeafTaskController pTaskController)
        {
            // Runs only after the update handler has flagged a vanished tower and while a
            // pseudo-route is still set.
            return (!isMoving && !isAttacking && towerDissapeared == true && mPseudoRoute != null);
        }

        @Override
        public void onStartAction(Knowledge pKnowledge, LeafTaskController pTaskController)
        {
            // Reuses mTowerPathModifier, replacing the tower path built earlier.
            final PathModifier.Path path = mPseudoRoute.getContinueToFinishPath(EnemySmartGeneric.this);
            final float time = mPseudoRoute.getTowerPathTileCount() / speed;

            mTowerPathModifier = new PathModifier(time, path,
                new PathModifier.IPathModifierListener()
                {
                    @Override
                    public void onPathStarted(PathModifier pPathModifier, IEntity pEntity)
                    {

                    }

                    @Override
                    public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex)
                    {
                        // START
                        final Point startPoint = new Point(
                                pPathModifier.getPath().getCoordinatesX()[pWaypointIndex],
                                pPathModifier.getPath().getCoordinatesY()[pWaypointIndex]);
                        final Point endPoint = new Point(
                                pPathModifier.getPath().getCoordinatesX()[pWaypointIndex + 1],
                                pPathModifier.getPath().getCoordinatesY()[pWaypointIndex + 1]);
                        // END

                        // check in which way was the move made
                        final EnemySmartGeneric enemySmartGeneric = ((EnemySmartGeneric) pEntity);
                        if(startPoint.getX() == endPoint.getX())
                        {
                            // from UP
                            if(startPoint.getY() < endPoint.getY())
                            {
                                // set direction
                                enemySmartGeneric.setDirection(S.direction.DOWN);
                            }
                            // from DOWN
                            if(startPoint.getY() > endPoint.getY())
                            {
                                // set direction
                                enemySmartGeneric.setDirection(S.direction.UP);
                            }
                        }

                        if(startPoint.getY() == endPoint.getY())
                        {
                            // from LEFT
                            if(startPoint.getX() < endPoint.getX())
                            {
                                // set direction
                                enemySmartGeneric.setDirection(S.direction.RIGHT);
                            }
                            // from RIGHT
                            if(startPoint.getX() > endPoint.getX())
                            {
                                // set direction
                                enemySmartGeneric.setDirection(S.direction.LEFT);
                            }
                        }

                        // tell the scene to sort child sprite based on their y value
                        ((LayerScene) getParent()).sortEntities(S.game_scene_layers.CHARACTERS);
                    }

                    @Override
                    public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex)
                    {

                    }

                    @Override
                    public void onPathFinished(PathModifier pPathModifier, IEntity pEntity)
                    {
                        // remove soldier
                        setToBeRemoved(true);

                        // Clearing the flag re-enables both route choices for a soldier obtained
                        // again from the pool.
                        towerDissapeared = false;

                    }
                });

            // Auto-unregistering empties the modifier list when the path ends, as for the other AI
            // paths.
            mTowerPathModifier.setAutoUnregisterWhenFinished(true);
        }

        @Override
        public void onDoAction(Knowledge pKnowledge, LeafTaskController pTaskController)
        {

        }

        @Override
        public void onEndAction(Knowledge pKnowledge, LeafTaskController pTaskController)
        {

        }
    };

    /**
     * Fly attack action, does nothing
     */
    protected LeafTask.IAction mFlyAttackTask = new LeafTask.IAction()
    {
        // Always passes and does nothing.
        @Override
        public boolean checkConditions(Knowledge pKnowledge, LeafTaskController pTaskController)
        {
            return true;
        }

        @Override
        public void onStartAction(Knowledge pKnowledge, LeafTaskController pTaskController)
        {

        }

        @Override
        public void onDoAction(Knowledge pKnowledge, LeafTaskController pTaskController)
        {

        }

        @Override
        public void onEndAction(Knowledge pKnowledge, LeafTaskController pTaskController)
        {

        }
    };

    //----------------------------------------
    // CONSTRUCTOR
    //----------------------------------------

    public EnemySmartGeneric(PoolManager pTextPoolManager, Knowledge pKnowledge, EnemyConfig pConfig, VertexBufferObjectManager pVertexBufferObjectManager)
    {
        // literally call super constructor
        super(pTextPoolManager, pConfig, pVertexBufferObjectManager);

        // set direction to be null
        setDirection(S.direction.NULL);

        // initialize random generator for animation start tiles
        mRandom = new Random();

        // INITIALIZE ENEMY AI
        mSoldierAI = new TaskSelector(pKnowledge, "EnemySmart Brains selector");

        // initialize move behavior
        mMoveBehavior = new TaskSequence(pKnowledge, "Move sequence");
        ((ParentTaskController) mMoveBehavior.getTaskController()).add(
                new ChooseRouteTask(pKnowledge, "ChooseRouteTask", mChooseRouteAction));
        ((ParentTaskController) mMoveBehavior.getTaskController()).add(
                new MoveOnRouteTask(pKnowledge, "MoveOnRouteTask", mMoveOnRouteAction));

        // initialize attack sequence
        mAttackBehavior = new TaskSequence(pKnowledge, "Attack sequence");
        ((ParentTaskController) mAttackBehavior.getTaskController()).add(
                new ChooseRouteAttackTask(pKnowledge, "ChooseRouteAttackTask", mChooseRouteAttackAction));
        ((ParentTaskController) mAttackBehavior.getTaskController()).add(
                new ChooseTowerToAttackTask(pKnowledge, "ChooseTowerToAttackTask", mChooseTowerToAttackAction));
        ((ParentTaskController) mAttackBehavior.getTaskController()).add(
                new MoveToTowerToAttackTask(pKnowledge, "MoveToTowerToAttackTask", mMoveToTowerToAttackAction));
        ((ParentTaskController) mAttackBehavior.getTaskController()).add(
                new AttackTask(pKnowledge, "AttackTask", mAttackAction));

        // REGISTER HANDLER
        registerUpdateHandler(mMainUpdateHandler);
    }

    //----------------------------------------
    // ROUTINES
    //----------------------------------------

    /**
     * Construct array of frames durations for given number of frames and actual direction (the same duration)
     * @param frames The number of all frames
     * @return  Array of durations of frames to be animated
     */
    public long[] getFramesDurations(final int frames)
    {
        // Every frame gets the same duration for the current direction. Left and right share one
        // value; any other direction falls back to 60 ms.
        final long[] durations = new long[frames];
        for(int i = 0; i < frames; i++)
        {
            if(mDirection.equals(S.direction.UP))
            {
                durations[i] = mEnemyConfig.getAnimationConfig().getUpFrameDuration();
            }
            else if(mDirection.equals(S.direction.DOWN))
            {
                durations[i] = mEnemyConfig.getAnimationConfig().getDownFrameDuration();
            }
            else if(mDirection.equals(S.direction.LEFT) || mDirection.equals(S.direction.RIGHT))
            {
                durations[i] = mEnemyConfig.getAnimationConfig().getLeftRightFrameDuration();
            }
            else
            {
                // default duration in ms
                durations[i] = 60;
            }
        }

        return durations;
    }

    /**
     * Plays the direction's strip once from a random tile near its end, then loops the whole strip
     * from startTile to stopTile. Soldiers that turn together therefore start their loops at
     * different moments. The range must have at least seven tiles (stopTile - startTile >= 6);
     * with fewer, nextInt gets a bound of zero or less and throws IllegalArgumentException.
     */
    public void customAnimate(final int startTile, final int stopTile)
    {
        // update texture coordinates
        final int deltaFrames = stopTile - startTile + 1;

        // The first tile lands between startTile + 4 and stopTile - 2. With tiles 0..10,
        // nextInt(5) gives 0..4, so the one-shot run starts at tile 4..8 and plays 7 down to 3
        // frames.
        int newStart = startTile;

        // run the first animation from a random tile near the end
        newStart = mRandom.nextInt((stopTile - startTile) - 5) + startTile + 4;

        // recalculate delta frames
        int newDeltaFrames = stopTile - newStart + 1;

        // RUN AND ONLY ONCE AGAIN THE SPECIFIED ANIMATION
        animate(getFramesDurations(newDeltaFrames), newStart, stopTile,
                false, new AnimatedSprite.IAnimationListener()
                {

                    @Override
                    public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount)
                    {

                    }

                    @Override
                    public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex)
                    {

                    }

                    @Override
                    public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount)
                    {

                    }

                    // deltaFrames covers the full strip. getFramesDurations reads mDirection when
                    // this runs, not when the one-shot run began.
                    @Override
                    public void onAnimationFinished(AnimatedSprite pAnimatedSprite)
                    {
                        // RUN INFINITE LOOP ANIMATION
                        pAnimatedSprite.animate(getFramesDurations(deltaFrames), startTile, stopTile, true);
                    }
                });
    }

    public void animateDown()
    {
        // update texture coordinates
        final int startTile = mEnemyConfig.getAnimationConfig().getDownStartTileIndex();
        final int stopTile  = mEnemyConfig.getAnimationConfig().getDownStopTileIndex();

        customAnimate(startTile, stopTile);
    }

    public void animateLeft()
    {
        // update texture coordinates
        final int startTile = mEnemyConfig.getAnimationConfig().getLeftRightStartTileIndex();
        final int stopTile  = mEnemyConfig.getAnimationConfig().getLeftRightStopTileIndex();

        customAnimate(startTile, stopTile);
        // Left and right use the same tiles. Only the horizontal flip tells them apart.
        setFlippedHorizontal(true);
    }

    public void animateRight()
    {
        // update texture coordinates
        final int startTile = mEnemyConfig.getAnimationConfig().getLeftRightStartTileIndex();
        final int stopTile  = mEnemyConfig.getAnimationConfig().getLeftRightStopTileIndex();

        customAnimate(startTile, stopTile);
        setFlippedHorizontal(false);
    }

    public void animateUp()
    {
        // update texture coordinates
        final int startTile = mEnemyConfig.getAnimationConfig().getUpStartTileIndex();
        final int stopTile = mEnemyConfig.getAnimationConfig().getUpStopTileIndex();

        customAnimate(startTile, stopTile);
    }

    /**
     * Only a real change of direction restarts the animation. Calling this on every segment with
     * the same direction keeps the current loop running. pDirection must not be null, because
     * equals is called on it.
     */
    @Override
    public void setDirection(S.direction pDirection)
    {
        // only react to a change of direction
        if(!pDirection.equals(mDirection))
        {
            mDirection = pDirection;

            // update texture coordinates
            switch(mDirection)
            {
                case UP:
                    animateUp();
                    break;
                case RIGHT:
                    animateRight();
                    break;
                case DOWN:
                    animateDown();
                    break;
                case LEFT:
                    animateLeft();
                    break;
                // NULL, the direction set in the constructor, leaves the current animation
                // unchanged.
                default:
                    // don't handle default
                    break;
            }
        }
    }

    //----------------------------------------
    // GETTERS
    //----------------------------------------

    public Task getAI()
    {
        return mSoldierAI;
    }

    public boolean hasReachedCastle()
    {
        return hasReachedCastle;
    }

    public void setHasReachedCastle(final boolean hasReachedCastle)
    {
        this.hasReachedCastle = hasReachedCastle;
    }

    public Tower getTowerToAttack()
    {
        return mTowerToAttack;
    }

    @Override
    public void onRecycle()
    {
        // towerDissapeared is not reset here. onObtain resets it together with the other flags.
        super.onRecycle();

        // delete all entity modifiers from the map
        clearEntityModifiers();

        // Pooled soldiers keep their fields, so every route, modifier, target and flag is cleared
        // before reuse.
        hasReachedCastle = false;

        // Reset chosen routes and tower to attack
        mRoute = null;
        mPseudoRoute = null;
        mCastlePathModifier = null;
        mTowerPathModifier = null;
        mTowerToAttack = null;

        // Reset Flags
        isAttacking = false;
        isMoving = false;

        // Reset AI
        mSoldierAI.getTaskController().reset();
    }

    @Override
    public void onObtain()
    {
        // All AI state is cleared before the AI runs below, because every task condition reads
        // these fields.
        super.onObtain();

        // Reset chosen routes and tower to attack
        mRoute = null;
        mPseudoRoute = null;
        mCastlePathModifier = null;
        mTowerPathModifier = null;
        mTowerToAttack = null;

        // Reset Flags
        isAttacking = false;
        isMoving = false;
        towerDissapeared = false;
        hasReachedCastle = false;

        // register handler
        registerUpdateHandler(mMainUpdateHandler);

        // run AI
        mSoldierAI.execute();
    }

    @Override
    public void sleep()
    {
        // sleep removes update handlers, so onObtain must register mMainUpdateHandler again.
        super.sleep();

        // delete all entity modifiers from the map
        clearEntityModifiers();

        // delete all entity handlers from the map
        clearUpdateHandlers();

        // dettach all children
        detachChildren();

        // dettach self from entity
        detachSelf();
    }

    /**
     * Prefers mPseudoRoute over mRoute. With both null this throws. The time is the remaining tile
     * count over speed, so the soldier keeps its normal pace.
     */
    public PathModifier getContinuePathModifierNormalSpeed()
    {
        // get proper path
        Route mRoute;
        // This local hides the field of the same name, so the chosen route never overwrites
        // this.mRoute.
        if(mPseudoRoute == null) mRoute = this.mRoute;
        else mRoute = this.mPseudoRoute;
        PathModifier.Path path = mRoute.getContinueToFinishPath(EnemySmartGeneric.this);
        float timePath = mRoute.getContinueToPathTileCount() / speed;

        return getContinuePathModifier(path, timePath);
    }

    /**
     * Builds a path that faces the soldier along each segment. At its end the soldier is marked
     * for removal and towerDissapeared is cleared.
     */
    private PathModifier getContinuePathModifier(PathModifier.Path path, float pTime)
    {
        return new PathModifier(pTime, path,
            new PathModifier.IPathModifierListener()
            {
                @Override
                public void onPathStarted(PathModifier pPathModifier, IEntity pEntity)
                {

                }

                @Override
                public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex)
                {
                    // START
                    final Point startPoint = new Point(
                            pPathModifier.getPath().getCoordinatesX()[pWaypointIndex],
                            pPathModifier.getPath().getCoordinatesY()[pWaypointIndex]);
                    final Point endPoint = new Point(
                            pPathModifier.getPath().getCoordinatesX()[pWaypointIndex + 1],
                            pPathModifier.getPath().getCoordinatesY()[pWaypointIndex + 1]);
                    // END

                    // check in which way was the move made
                    final EnemySmartGeneric enemySmartGeneric = ((EnemySmartGeneric) pEntity);
                    if(startPoint.getX() == endPoint.getX())
                    {
                        // from UP
                        if(startPoint.getY() < endPoint.getY())
                        {
                            // set direction
                            enemySmartGeneric.setDirection(S.direction.DOWN);
                        }
                        // from DOWN
                        if(startPoint.getY() > endPoint.getY())
                        {
                            // set direction
                            enemySmartGeneric.setDirection(S.direction.UP);
                        }
                    }

                    if(startPoint.getY() == endPoint.getY())
                    {
                        // from LEFT
                        if(startPoint.getX() < endPoint.getX())
                        {
                            // set direction
                            enemySmartGeneric.setDirection(S.direction.RIGHT);
                        }
                        // from RIGHT
                        if(startPoint.getX() > endPoint.getX())
                        {
                            // set direction
                            enemySmartGeneric.setDirection(S.direction.LEFT);
                        }
                    }

                    // tell the scene to sort child sprite based on their y value
                    ((LayerScene) getParent()).sortEntities(S.game_scene_layers.CHARACTERS);
                }

                @Override
                public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex)
                {

                }

                @Override
                public void onPathFinished(PathModifier pPathModifier, IEntity pEntity)
                {
                    // remove soldier
                    setToBeRemoved(true);

                    // Clearing the flag lets a reused soldier choose routes again.
                    towerDissapeared = false;
                }
            });
    }
}
