/*
 * Holds a fixed catalogue of nine pickups. Each entry has its PickUp id, a cost from
 * GameManager.pickupCost, a user total starting at 0 and a description. Callers either walk the
 * list by index with getTotalPickUps, getUserTotal and getPickup, or look an entry up by id. The
 * order in which the entries are added below defines those indices.
 */
package in.moregames.flick;

import java.util.ArrayList;

import in.moregames.flick.GameManager.PickUp;

public class PickUpList {

	/**
	 * Each PickUp id is added only once, so a lookup by id finds at most one match.
	 */
	ArrayList<GamePickups> pickupList;

	public PickUpList() {
		// The initial capacity of 9 matches the nine entries added below.
		pickupList = new ArrayList<GamePickups>(9);

		// Glower
		pickupList.add(new GamePickups(PickUp.Glower,
				GameManager.pickupCost(PickUp.Glower), 0,
				"It will glow all the useful objects for 10 seconds this helping in distinguishing the objects"));

		// Side Indicator
		pickupList.add(new GamePickups(PickUp.SideIndicator,
				GameManager.pickupCost(PickUp.SideIndicator), 0,
				"It will indicate the side for the topmost object to be flicked and will last for 10 seconds"));

		// TimeUp
		pickupList.add(new GamePickups(PickUp.TimeUp,
				GameManager.pickupCost(PickUp.TimeUp), 0,
				"It will add 10 seconds to the remaining time"));

		// FireDropper
		pickupList.add(new GamePickups(PickUp.FireDropper,
				GameManager.pickupCost(PickUp.FireDropper), 0,
				"It will  reduce the top 5 waste wooden objects to ash"));

		// Blower
		pickupList.add(new GamePickups(PickUp.Blower,
				GameManager.pickupCost(PickUp.Blower), 0,
				"It will blow 5 light particles to your tub"));

		// Sipper
		pickupList.add(new GamePickups(PickUp.Sipper,
				GameManager.pickupCost(PickUp.Sipper), 0,
				"It wil eat up the 10 food items"));

		// LifeUp
		pickupList.add(new GamePickups(PickUp.LifeUp,
				GameManager.pickupCost(PickUp.LifeUp), 0,
				"It will add one life"));

		// Magnate
		pickupList.add(new GamePickups(PickUp.Magnate,
				GameManager.pickupCost(PickUp.Magnate), 0,
				"It will pull the 10 useful magnetic items which are clearly visible or in sight of the magnet to your tub"));

		// Cleaner
		pickupList.add(new GamePickups(PickUp.Cleaner,
				GameManager.pickupCost(PickUp.Cleaner), 0,
				"It will clear 10 items automatically"));

	}

	/**
	 * index must be in the range 0 to getTotalPickUps() - 1; otherwise ArrayList.get throws
	 * IndexOutOfBoundsException. The same applies to the other index getters.
	 */
	public void setUserTotal(int index, int total) {

		pickupList.get(index).user_total = total;

	}

	public int getTotalPickUps() {
		return pickupList.size();
	}

	public int getUserTotal(int index) {
		return pickupList.get(index).user_total;
	}

	public PickUp getPickup(int index) {
		return pickupList.get(index).pickupId;
	}

	// Returns the PickUp Details by Pickup Id
	public GamePickups getPickupByPickupId(PickUp pickUp) {

		// Scans the list in order and returns the first entry whose id matches, comparing with ==
		// because PickUp values are enum constants. Returns null when no entry has that id.
		for (int i = 0; i < pickupList.size(); i++) {

			if (pickupList.get(i).pickupId == pickUp) {

				return pickupList.get(i);

			}

		}

		return null;

	}
}
