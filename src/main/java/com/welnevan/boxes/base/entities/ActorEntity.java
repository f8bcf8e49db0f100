/*
 * Scene2d actor that draws one DrawableTexture, sized to it, with a clock advanced on each draw so
 * animated textures choose frames by elapsed time. Two-argument setPosition goes through a stored
 * alignment, so the point can be a corner or the center instead of always the bottom left. Width
 * and height are reported already multiplied by scale, and the alignment math relies on that.
 * Subclasses change what is drawn by overriding drawGraphics and can reuse drawSprite.
 */
package com.welnevan.boxes.base.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.welnevan.boxes.base.graphics.DrawableTexture;
import com.welnevan.boxes.base.graphics.TextureSprite;

public class ActorEntity extends Actor {
    public DrawableTexture mainGraphic;
    /**
     * Offset subtracted only in setBottomLeft.
     */
    public Vector2 anchor = new Vector2(0, 0);
    int align = Align.bottomLeft;
    /**
     * Seconds summed from frame deltas after each draw and passed to getTexture.
     */
    private float stateTime = 0f;

    public ActorEntity() {
        super();
    }

    public ActorEntity(TextureRegion texture) {
        this(new TextureSprite(texture));
    }

    public ActorEntity(TextureSprite graphic) {
        super();
        setMainGraphic(graphic);
    }

    public DrawableTexture setMainGraphic(DrawableTexture drawableTexture) {
        this.mainGraphic = drawableTexture;
        this.setBoundsToGraphic(drawableTexture);
        return drawableTexture;
    }

    /**
     * Zeroes the graphic's own offset so it draws at the actor's corner, then sizes the actor to
     * it without moving it.
     */
    public void setBoundsToGraphic(DrawableTexture drawableTexture) {
        drawableTexture.setPosition(0, 0);
        setBounds(getX(), getY(), drawableTexture.getWidth(), drawableTexture.getHeight());
    }

    @Override
    public void setPosition(float x, float y) {
        // The default bottomLeft alignment keeps plain scene2d behavior.
        setPosition(x, y, align);
    }

    public void setBottomLeft(float x, float y) {
        // Puts the anchor point at x,y: with anchor 10,5, setBottomLeft(100,100) places the corner
        // at 90,95.
        setPosition(x - anchor.x, y - anchor.y, Align.bottomLeft);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        drawGraphics(batch, parentAlpha);
        // The clock advances after drawing, so the first frame uses time zero, and an actor that
        // is never drawn does not advance.
        stateTime += Gdx.graphics.getDeltaTime();
    }

    @Override
    public void setPosition(float x, float y, int alignment){
        // Converts the aligned point to the bottom-left corner using the scaled size: centered at
        // x 100, a 40-wide actor gets x 80.
        if((alignment & Align.right) != 0)
            x -= getWidth();
        else if((alignment & Align.left) == 0)
            x -= getWidth() / 2;
        if((alignment & Align.top) != 0)
            y -= getHeight();
        else if((alignment & Align.bottom) == 0)
            y -= getHeight() / 2;

        // positionChanged fires only when the position actually moves.
        if (getX() != x || getY() != y) {
            this.setX(x);
            this.setY(y);
            positionChanged();
        }
    }

    public void setAlpha(float alpha) {
        // Changes the actor's own color, which draw multiplies by the parent alpha.
        getColor().a = alpha;
    }

    protected void drawGraphics(Batch batch, float parentAlpha) {
        drawSprite(batch, mainGraphic);
    }

    /**
     * Draws at the actor's position plus the sprite's offset, with the actor's origin, scale and
     * rotation and the sprite's unscaled size; a null sprite draws nothing.
     */
    protected void drawSprite(Batch batch, DrawableTexture sprite) {
        if (sprite != null) {
            TextureRegion texture = sprite.getTexture(stateTime);
            batch.draw(
                    texture,
                    getX() + sprite.getX(),
                    getY() + sprite.getY(),
                    getOriginX(),
                    getOriginY(),
                    sprite.getWidth(),
                    sprite.getHeight(),
                    getScaleX(),
                    getScaleY(),
                    getRotation());
        }
    }

    @Override
    public float getWidth() {
        // setBounds stores the unscaled size; this returns it multiplied by scale.
        return super.getWidth() * this.getScaleX();
    }

    @Override
    public float getHeight() {
        return super.getHeight() * this.getScaleY();
    }

    public void setAlign(int align){
        this.align = align;
    }
}
