/*
 * Builds a scratch-card effect on a full-screen layer. The first touch creates a background, an
 * eraser sprite and a render texture filled once with a scratch image. Each later touch moves the
 * eraser. Every draw stamps the eraser into the texture's alpha channel, so the covered background
 * shows through wherever it has passed. draw does nothing until that first touch has created
 * scratchLayer.
 */
package in.moregames.flick;

import android.util.Log;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.RenderTexture;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccBlendFunc;

public class ScratchOff extends CCLayer{
	
	CCSprite bg,burnSprite,scratchBg;
	RenderTexture scratchLayer;
	/**
	 * 0 until the first touch has built the sprites, then 1 for good, so later touches only move
	 * the eraser.
	 */
	int isTouch = 0;
	float scaleX,scaleY;
	/**
	 * Starts true so the scratch image is rendered into the texture on the first draw only.
	 */
	boolean reset;
	
	public ScratchOff(){
		this.setIsTouchEnabled(true);
		scaleX = 1.0f;
		scaleY = 1.0f;
		reset = true;
	}

	public static CCScene scene()
	{
	    CCScene scene = CCScene.node();
	    ScratchOff layer = new ScratchOff();
	    scene.addChild(layer);
	    return scene;
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent touch)
	{
		if(isTouch == 0)
		{
			isTouch = 1;
			CGSize s = CCDirector.sharedDirector().winSize();
			
			bg = CCSprite.sprite("GameMain_back.png");
			// scaleX and scaleY stay 1, so the background is centered in the window.
			bg.setPosition(CGPoint.ccp(s.width*scaleX/2, s.height*scaleY/2));
			this.addChild(bg,1);
			
			burnSprite = CCSprite.sprite("fire1.png");
			// Source factor zero and destination factor one-minus-source-alpha mean the eraser
			// adds no color and scales what lies under it by (1 - its alpha): alpha 1 leaves 0 and
			// alpha 0.5 halves it.
			ccBlendFunc blendFunc = new ccBlendFunc(GL10.GL_ZERO,GL10.GL_ONE_MINUS_SRC_ALPHA);
			burnSprite.setBlendFunc(blendFunc);
			
			// Not added as a child; draw only renders it into the texture.
			scratchBg = CCSprite.sprite("scratchBg.png");
			scratchBg.setPosition(CGPoint.ccp(s.width/2, s.height/2));
			
			// The texture matches the window and is centered, so it covers the background, which
			// sits one z level below.
			scratchLayer = RenderTexture.renderTexture((int)s.width, (int)s.height);
			scratchLayer.setPosition(CGPoint.ccp(s.width/2, s.height/2));
			// Normal alpha blending lets the background show through wherever the eraser has
			// zeroed the texture's alpha.
			scratchLayer.getSprite().setBlendFunc(new ccBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA));
			
			this.addChild(scratchLayer,2);
		}
		else
		{
			CCDirector.sharedDirector().winSize();
			
			CGPoint convertedPoint = CGPoint.make(touch.getX(), touch.getY());
			CCDirector.sharedDirector().convertToGL(convertedPoint);
			// Flips y against GameManager.actualHeight: with a height of 480, a y of 100 becomes
			// 380.
			convertedPoint.y = GameManager.actualHeight - convertedPoint.y;
			
			burnSprite.setPosition(convertedPoint);
		}

		return true;
	}
	@Override
	public boolean ccTouchesMoved(MotionEvent touch)
	{
		CCDirector.sharedDirector().winSize();
		
		CGPoint convertedPoint = CGPoint.make(touch.getX(), touch.getY());
		// The eraser is placed at the point convertToGL returns; the flipped convertedPoint only
		// goes to the log.
		CGPoint curPosition = CCDirector.sharedDirector().convertToGL(convertedPoint);
		convertedPoint.y = GameManager.actualHeight - convertedPoint.y;
		
		burnSprite.setPosition(curPosition);
		Log.e("Current",""+convertedPoint);
		return true;
	}
	
	public void tick(float dt)
	{
		
	}
	
	@Override
	public void draw(GL10 gl)
	{
		if (scratchLayer != null) {
			
			// The texture is never cleared after this, so erased areas build up from frame to
			// frame.
			if (reset) {
				scratchLayer.begin();
				scratchBg.visit(gl);
				scratchLayer.end();
				reset = false;
				
			}
			
			// only the alpha channel is written, so the burn sprite erases the scratch layer
			scratchLayer.begin();
			
			gl.glColorMask(false, false, false, true);
			burnSprite.visit(gl);
			// Restores all channels so later drawing writes color again.
			gl.glColorMask(true, true, true, true);
			
			scratchLayer.end();
		}
	}
}
