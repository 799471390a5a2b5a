package in.moregames.flick;

import in.moregames.flick.GameManager.InGameItems;

/**
 * One kind of stick in a level: its item, how many images it has (<item>_1.png up to
 * <item>_N.png), and whether it is a useful item or a gold bar.
 */
public class FlickItems {
	InGameItems spItemImage;
	int differentImagesAvailable;
	boolean isUsefulItem;
	boolean isGoldBar;

	public FlickItems(InGameItems item, int differentImagesAvailable, boolean isUsefulItem, boolean isGoldBar)
	{
		this.spItemImage = item;
		this.differentImagesAvailable = differentImagesAvailable;
		this.isUsefulItem = isUsefulItem;
		this.isGoldBar = isGoldBar;
	}
}
