/*
 * Holds one stick's position, rotation and crossing point. Create stores the parent and a fixed
 * 100 by 100 placement rectangle at (130,210) in static fields shared by every instance. It then
 * calls CreateObject, which picks a random point inside that rectangle, and SetContactPoint, which
 * reads that point. For a child stick, SetContactPoint moves the stick to where its line crosses
 * the parent's line when the crossing falls inside the rectangle.
 */
package in.moregames.flick;

import java.util.List;
import java.util.Random;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class StickObject {

	static StickObject m_pParent;
	static CGRect m_rcStick;
	
	CGPoint m_ptStickObject;
	CGPoint m_ptCross;
	float m_fRotation;
	List<?> m_listCrossPoints;
	
	public static StickObject Create(StickObject pParent)
	{
		StickObject pStickObject = new StickObject();
		CCDirector.sharedDirector().winSize();
		m_pParent = pParent;
		m_rcStick = CGRect.make(130, 210, 100, 100);
		pStickObject.CreateObject();
		pStickObject.SetContactPoint();
		
		return pStickObject;
	}
	
	public void CreateObject()
	{
		m_ptStickObject = CGPoint.make(m_rcStick.origin.x+GameManager.getNewRandomNumber((int)m_rcStick.size.width+1), m_rcStick.origin.y+GameManager.getNewRandomNumber((int)m_rcStick.size.height+1));
	}
	
	public CGPoint GetContactPoint()
	{
		return m_ptCross;
	}
	
	public List<?> GetContactPointList()
	{
		return m_listCrossPoints;
	}
	
	public CGPoint GetPosition()
	{
		return m_ptStickObject;
	}
	
	public float GetRotation()
	{
		return m_fRotation;
	}
	
	public void SetContactPoint()
	{
		boolean bIsOut = true;
		float x = 0.0f,y = 0.0f;
		
		Random rnd = new Random();
		
		// A child turns 35 degrees past its parent without wrapping, so 100 gives 135 and the next
		// gives 170. A root gets 0 to 360 inclusive from nextInt(361).
		if(m_pParent != null)
			m_fRotation = m_pParent.GetRotation()+35;
		else
			m_fRotation =  rnd.nextInt(361);

		if(m_pParent != null)
		{
			// intersection of this stick's line with the parent stick's line
			CGPoint ptSelf, ptParent;
			float fSelfAngle, fParentAngle;
			ptParent = m_pParent.GetPosition();
			// Degrees to radians with the sign flipped: 90 becomes -π/2.
			fParentAngle = (float) (Math.PI * ( -1 * m_pParent.GetRotation() ) / 180.0);
			ptSelf = GetPosition();
			fSelfAngle = (float) (Math.PI * ( -1 * GetRotation() ) / 180.0);
			// This equals sin(self - parent). A child's angle always differs by 35 degrees, so it
			// is about -0.574 and never zero.
			float fDeterminant = (float) (Math.sin(fSelfAngle) * Math.cos(fParentAngle) - Math.cos(fSelfAngle) * Math.sin(fParentAngle));
			// a is the distance along the parent's line from the parent's position to the
			// crossing; the next two lines step that far along the parent's direction.
			float a = (float) (Math.sin(fSelfAngle) * (ptSelf.x - ptParent.x) / fDeterminant + Math.cos(fSelfAngle) * (ptParent.y - ptSelf.y) / fDeterminant);
			y = (float) (a * Math.sin( fParentAngle ) + ptParent.y);
			x = (float) (a * Math.cos( fParentAngle ) + ptParent.x);
			m_ptCross = CGPoint.ccp(x, y);
			
			// The inequalities are strict, so a crossing exactly on the edge counts as outside and
			// the random position stays.
			if ( x > m_rcStick.origin.x && x < m_rcStick.origin.x + m_rcStick.size.width && y > m_rcStick.origin.y && y < m_rcStick.origin.y + m_rcStick.size.height  )
					bIsOut = false;
		}
		
		// A root never enters the branch above, so it keeps its random point and m_ptCross stays
		// null.
		if(!bIsOut)
			m_ptStickObject = CGPoint.ccp(x, y);
	}
	
	public void SetContactPointList(List<?> l)
	{
		m_listCrossPoints = l;
	}
	
	public void SetPosition(CGPoint ptPos)
	{
		m_ptStickObject  = ptPos;
	}
	
	public void SetRotation(float fRot)
	{
		m_fRotation = fRot;
	}
}
