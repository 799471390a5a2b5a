/*
 * Builds and manages a stack of stick sprites. AddSpriteToList draws random item types against
 * three quotas: useful items, gold bars and all others. Each new StickSprite is chained to the
 * previous one, so its StickObject is placed relative to it. The list is static, so every instance
 * shares it and each constructor call replaces it. The last entry is the top of the stack, and the
 * selection, replace and remove-last methods work from that end.
 */
package in.moregames.flick;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpriteList{

	private static  List<StickSprite> m_listSprites;
	
	public SpriteList(int totalSticks, ArrayList<FlickItems> itemImages,int totalUsefulItems,int totalGoldBars)
	{
		m_listSprites = new ArrayList<StickSprite>();
		AddSpriteToList(totalSticks, itemImages, totalUsefulItems, totalGoldBars);
	}
	
	public void AddSpriteToList(int totalSticks, ArrayList<FlickItems> itemImages,int totalUsefulItems,int totalGoldBars)
	{
		int rndInt;
		// Items that are neither useful nor gold fill the rest: 10 sticks with 3 useful leaves 7.
		int totalBadItems = totalSticks-totalUsefulItems;
		
		// Kept apart because totalGoldBars is decremented in the loop while the bound must stay
		// fixed: 10 sticks and 2 gold bars make 12 sprites.
		int initialGoldBars = totalGoldBars;
		
		for(int i=0;i<totalSticks+initialGoldBars;i++)
		{
			// pick random items until one still has remaining quota
			do {
				// Redraws until the drawn item's category still has quota, so the loop ends only
				// if itemImages holds an item from such a category.
				rndInt = GameManager.getNewRandomNumber(itemImages.size());
				if(itemImages.get(rndInt).isUsefulItem && totalUsefulItems > 0)
				{
					totalUsefulItems--;
					break;
				}
				else if(itemImages.get(rndInt).isGoldBar && totalGoldBars > 0)
				{
					totalGoldBars--;
					break;
				}
				else if((!itemImages.get(rndInt).isUsefulItem) && (!itemImages.get(rndInt).isGoldBar) && totalBadItems > 0)
				{
					totalBadItems--;
					break;
				}
			} while(true);
			
			if(rndInt > -1)
			{
				// The file name is the item's image name, an underscore, one plus a random number
				// from differentImagesAvailable, and ".png".
				String strSpriteFile = itemImages.get(rndInt).spItemImage + "_" + (1+GameManager.getNewRandomNumber(itemImages.get(rndInt).differentImagesAvailable)) + ".png";
				
				StickSprite spStick;
				// The first sprite has no parent, so its StickObject gets a random rotation; each
				// later one chains to the sprite added just before it.
				if(i == 0)
					spStick = new StickSprite(strSpriteFile, itemImages.get(rndInt), null, false);
				else
					spStick = new StickSprite(strSpriteFile, itemImages.get(rndInt), m_listSprites.get(m_listSprites.size()-1), false);
	
				spStick.SetIndex(i);
				// Copies the position and rotation that StickObject.Create computed.
				spStick.setPosition(spStick.GetObject().GetPosition());
				spStick.setRotation(spStick.GetObject().GetRotation());
				spStick.setScale(0.8f);
				
				m_listSprites.add(spStick);
			}
		}
	}
	
	public int GetCount()
	{
		return m_listSprites.size();
	}
	
	public StickSprite GetSelectedSprite()
	{
		StickSprite spStick;
		
		// Walks from the top of the stack and returns the first sprite not marked deletable;
		// returns null if the list is empty or every sprite is marked.
		int nIndex = m_listSprites.size()-1;
		for(int i=nIndex;i>=0;i--)
		{
			spStick = m_listSprites.get(i);
			if(!spStick.CanDeleteStick())
				return spStick;
		}
		return null;
	}
	
	public StickSprite GetSpriteFromList(int nIndex)
	{
		// An index outside 0 to GetCount()-1 makes List.get throw IndexOutOfBoundsException.
		return m_listSprites.get(nIndex);
	}
	
	public void RemoveAll()
	{
		StickSprite spStick;
		
		for(Iterator<StickSprite> i = m_listSprites.iterator(); i.hasNext();) {
		    // Each sprite is detached from its parent with cleanup before the list is cleared.
		    spStick = i.next();
		   	if(spStick != null)
            	spStick.removeFromParentAndCleanup(true);
		}
		m_listSprites.clear();
	}
	
	public void RemoveAtSprite(int nIndex)
	{
		StickSprite spStick = GetSpriteFromList(nIndex);
		if(spStick != null)
		{
			spStick.removeFromParentAndCleanup(true);
			m_listSprites.remove(nIndex);
		}
	}
	
	public void RemoveSprite(StickSprite sp)
	{
		if(sp != null)
		{
			sp.removeFromParentAndCleanup(true);
			// List.remove(Object) drops only the first equal entry.
			m_listSprites.remove(sp);
		}
	}
	
	public void RemoveLastSprite()
	{
		// On an empty list this is -1, and the lookup throws.
		int nIndex = GetCount()-1;
		StickSprite spStick = GetSpriteFromList(nIndex);
		if(spStick != null)
		{
			spStick.removeFromParentAndCleanup(true);
			m_listSprites.remove(nIndex);
		}
	}
	
	public void ReplaceObjetInList(StickSprite sp)
	{
		int nIndex = m_listSprites.size()-1;		
		// Overwrites the top entry without detaching the old sprite from its parent.
		m_listSprites.set(nIndex, sp);
	}
}
