package uk.co.zalnovik.spades;

import android.graphics.Color;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.zalnovik.fireballUI.GridBaseView3;

/*
 * Refreshes the player indicators, bid and trick labels and score text, sets the enabled
 * state and alpha of the undo, menu and speed-up buttons, and checks for a win, loss or
 * draw against the AI.
 */
public class SpadesGridView  extends GridBaseView3
{
	int[] mScoreData = null;
	public int m_rulesTenBagPenalty;
	
	private TextView[] m_names;
	private TextView[] m_scores;
	private TextView[] m_bids;
	private TextView[] m_tricks;
	private ImageView[] m_stars;
	private LinearLayout[] m_playerLayouts;

	public int[] m_playerType = new int[4];
	
	public void updatePlayerIndicators(boolean resetText)
	{
		int cpu = eng_getCurrentPlayer();
		// Once m_bids is set, the other label arrays are used without null checks; only the name
		// entries are tested one by one.
		if (m_bids == null)
			return;
			
		if (resetText)
		{
			
			for (int n = 0; n < 4; n++)
			{
				if (m_names[n]!= null)
				{
					if (cpu == n)
					{	
						m_names[n].setTextColor(Color.rgb(255, 255, 255));  //white
					}
					else
					{
						m_names[n].setTextColor(Color.rgb(180, 180, 180));  //grey 
					}
				}
			}
		}
		

	    // Fetched fresh on every call. Indices 0-3 hold the per-player bids, 4-7 the tricks won, 8
	    // and 9 the two team scores, and 10 and 11 the values shown after the slash.
	    mScoreData = eng_getScoreData();
		
		for (int n = 0; n < 4; n++)
		{	
			// A negative entry, or stage 1 or below, hides that player's bid label.
			if (mScoreData[n] >= 0 && eng_getGameStage() > 1)
			{
				m_bids[n].setVisibility(android.view.View.VISIBLE);
				
				
				// Bid codes: above 150 shows "10for200", 51 to 149 shows B.Nil, and any remaining
				// multiple of 50 (0, 50 or 150) shows Nil. For example, 100 shows "Bid: B.Nil" and
				// 4 shows "Bid: 4".
				if (mScoreData[n] > 0x96) // 150
					m_bids[n].setText("10for200");
				else
				if (mScoreData[n] > 0x32 && mScoreData[n] < 0x96) //50 < x < 150
					m_bids[n].setText("Bid: B.Nil");
				else
				if (mScoreData[n] % 50 == 0)
					m_bids[n].setText("Bid: Nil");
				else
				if (mScoreData[n] > 0)
					m_bids[n].setText("Bid: " + String.valueOf(mScoreData[n]));
				else
					m_bids[n].setText(" ");
			}
			else
			{
				m_bids[n].setVisibility(android.view.View.INVISIBLE);
			}
		}
				
		for (int n = 0; n < 4; n++)
		{
			// Trick counts appear only on a text reset from stage 5 on. Any other call hides them.
			if (eng_getGameStage() >= 5 && resetText)
			{
				m_tricks[n].setVisibility(android.view.View.VISIBLE);
				m_tricks[n].setText("Won: " + String.valueOf(mScoreData[4 + n]));
			}
			else
			{
				m_tricks[n].setVisibility(android.view.View.INVISIBLE);
			}
		}	
		
		if (eng_getGameStage() == 2)
		{
			// The star at index 0 is never shown or hidden here.
			for (int n = 1; n < 4; n++)
				m_stars[n].setVisibility(android.view.View.VISIBLE);
		}
		else
		{
			for (int n = 1; n < 4; n++)
				m_stars[n].setVisibility(android.view.View.INVISIBLE);
		}
		
		
		{  //score
			
			
			m_playerLayouts[0].setVisibility(android.view.View.VISIBLE);
			if (mScoreData[0] < 0  || eng_getGameStage() == 1)
				m_playerLayouts[0].setVisibility(android.view.View.INVISIBLE);

			if (m_rulesTenBagPenalty == 0)
			{
				m_scores[0].setText("Our\nScore\n" + String.valueOf(mScoreData[8]));
				m_scores[1].setText("Their\nScore\n" + String.valueOf(mScoreData[9]));
			}
			else
			{
				m_scores[0].setText("Our\nScore\n" + String.valueOf(mScoreData[8]) + "/" + String.valueOf(mScoreData[10]));
				m_scores[1].setText("Their\nScore\n" + String.valueOf(mScoreData[9]) + "/" + String.valueOf(mScoreData[11]));
			}
		}
		
	}
	
	public void updateScoresAndStats()
	{
		if (isGameOver()== false)
			return;
	}
	
	private Button m_menuButton = null;
	private Button m_undoButton = null;
	public Button m_speedUpButton = null;

	private boolean mIsBeta;
	
	public void updateUndoAndMenuButtons(boolean forceUndoEnable)
	{
        if (m_undoButton != null)
        {
		    boolean enabledButton = getUndoButtonEnabled();
		    if (forceUndoEnable)
		    	enabledButton = true;
		    
		    float Alpha1;
		    float Alpha2;
		    if (enabledButton == true)
		    {
			    Alpha1 = 1.0F;  //opaque
			    Alpha2 = 1.0F;
		    }
		    else
		    {	
			    Alpha1 = 0.6F;  //translucent
			    Alpha2 = 0.6F;
		    }

		    // A zero-length animation with fill-after holds the alpha on the view. Undo is only
		    // dimmed here, never disabled.
		    Animation anim = new AlphaAnimation(Alpha1, Alpha2);
			anim.setDuration(0);  // duration
			anim.setStartOffset(0);  //make it instanteneous
			anim.setFillAfter(true); // Keep after the animation finishes
			anim.setFillBefore(false);
			m_undoButton.startAnimation(anim);
        }
        
        if (m_menuButton != null)
		{
			
	    	boolean enabledButton = (IsGameInterruptibleNow() && isHumanMove())? true : false;
			// In beta builds the menu stays enabled regardless of game state.
			if (mIsBeta)
				enabledButton = true;
	    	m_menuButton.setEnabled(enabledButton);
	    	
	    	float Alpha1;
		    float Alpha2;
		    if (enabledButton  == true)
		    {
			    Alpha1 = 1.0F;  //opaque
			    Alpha2 = 1.0F;
		    }
		    else
		    {	
			    Alpha1 = 0.6F;  //translucent
			    Alpha2 = 0.6F;
		    }
		    
	    	Animation anim = new AlphaAnimation(Alpha1, Alpha2);
			anim.setDuration(0);  // duration
			anim.setStartOffset(0);  //make it instanteneous
			anim.setFillAfter(true); // Keep after the animation finishes
			anim.setFillBefore(false);
			m_menuButton.startAnimation(anim);
	    	
		}
        
        if (m_speedUpButton != null)
		{
        	int xMode = eng_getGameStage();
        	if (xMode < 5)
        	{
        		// Clears the held alpha animation before hiding, so it does not keep driving the
        		// view's look.
        		m_speedUpButton.setAnimation(null);
        		m_speedUpButton.setVisibility(android.view.View.INVISIBLE);
        	}
        	else
			{
        		boolean enabledButton = (IsGameInterruptibleNow() && isHumanMove() && xMode >= 5)? true : false;

		    	m_speedUpButton.setEnabled(enabledButton);
		    	
		    	float Alpha1;
			    float Alpha2;
			    if (enabledButton == true)
			    {
				    Alpha1 = 1.0F;  //opaque
				    Alpha2 = 1.0F;
			    }
			    else
			    {	
				    Alpha1 = 0.6F;  //translucent same as undo
				    Alpha2 = 0.6F;
			    }

			    Animation anim = new AlphaAnimation(Alpha1, Alpha2);
				anim.setDuration(0);  // duration
				anim.setStartOffset(0);  //make it instanteneous
				anim.setFillAfter(true); // Keep after the animation finishes
				anim.setFillBefore(false);
				m_speedUpButton.startAnimation(anim);
			}
		}
	}
	
	public boolean userLostVsAI()
	{
		if (isSinglePlayerGame())
		{
			int result = eng_testGameState();
			
			// Only counts when seat 0 holds player type 0. Draw (result 8) skips this check.
			if (m_playerType[0] == 0 && result == 7)
				return true;
		}
		return false;
	}
	
	public boolean userWonVsAI()
	{
		if (isSinglePlayerGame())
		{
			int result = eng_testGameState();
			
			if (m_playerType[0] == 0 && result == 6)
				return true;
		}
		return false;
	}
	
	public boolean userDrawVsAI()
	{
		if (isSinglePlayerGame())
		{
			int result = eng_testGameState();
			
			if (result == 8)
				return true;
		}
		return false;
	}
    
}
