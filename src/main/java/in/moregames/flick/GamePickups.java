/*
 * Holds one pickup's type, cost, owned count and info text, set once by the constructor.
 */
package in.moregames.flick;

public class GamePickups
{
	GameManager.PickUp pickupId;
	int cost;
	int user_total;
	String pickupInfo;
	public GamePickups(GameManager.PickUp _pickUp, int _cost,int _userTotal,String info)
	{
		pickupId 	= _pickUp;
		cost		= _cost;
		user_total	= _userTotal;
		pickupInfo = info;
	}
}
