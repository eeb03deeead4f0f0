/*
 * Shows a consent prompt whose three buttons pass the player's choice to Tracking and then call
 * method_25419. The init step places the buttons in one row below the vertical middle, and each
 * frame fills the whole area, stacks three translated text blocks above that row, then lets the
 * superclass draw.
 */
package de.bravitro.consent;

import de.bravitro.Tracking;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;

public class ConsentScreen extends class_437 {
    
    public ConsentScreen() {
        super(class_2561.method_43473());
    }

    @Override
    protected void method_25426() {
        
        // Each button is 100 wide and offset from the horizontal centre by -210, -55 and +100;
        // with a width of 640 that gives x = 110, 265 and 420, all at the centre height plus 10.
        this.method_37063(class_4185.method_46430(
            class_2561.method_43471("consent.button.non_anonymous"),
            button -> {
                Tracking.setConsent(false);
                this.method_25419();
            })
            .method_46434(this.field_22789 / 2 - 210, this.field_22790 / 2 + 10, 100, 20)
            .method_46431()
        );
        
        
        this.method_37063(class_4185.method_46430(
            class_2561.method_43471("consent.button.anonymous"),
            button -> {
                Tracking.setConsent(true);
                this.method_25419();
            })
            .method_46434(this.field_22789 / 2 - 55, this.field_22790 / 2 + 10, 100, 20)
            .method_46431()
        );
        
        
        this.method_37063(class_4185.method_46430(
            class_2561.method_43471("consent.button.cancel"),
            button -> {
                Tracking.setTrackingDisabled();
                this.method_25419();
            })
            .method_46434(this.field_22789 / 2 + 100, this.field_22790 / 2 + 10, 100, 20)
            .method_46431()
        );
    }
    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        
        
        // This fill runs before the text and the superclass draw, so both appear on top of it.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x80000000);
        
        
        int textX = 20;
        // The text starts 60 px above the centre, and the buttons start 10 px below it.
        int textY = this.field_22790 / 2 - 60;
        int textWidth = this.field_22789 - 40;
        
        
        textY = drawWrapped(context, 
            class_2561.method_43471("consent.nopinkypromise"), 
            textX, textY, textWidth, 0xFFFF0000);
        
        // This leaves a 5 px gap between text blocks.
        textY += 5; 

        textY = drawWrapped(context, 
            class_2561.method_43471("consent.praying-line"), 
            textX, textY, textWidth, 0xFFFFFFFF);
    
        textY += 5; 
        
        
        drawWrapped(context, 
            class_2561.method_43471("consent.question"), 
            textX, textY, textWidth, 0xFFFFFFFF);
        
        super.method_25394(context, mouseX, mouseY, delta);
    }   


    // The player has to pick one of the buttons; Escape does not close the screen.
    @Override
    public boolean method_25422() {
        return false;
    }
    
    
    /**
     * Wraps the text with method_1728 and draws one line per entry, advancing y by field_2000 each
     * time. It returns the y below the last line so calls can be chained, and returns y unchanged
     * when there are no lines.
     */
    private int drawWrapped(class_332 context, class_2561 text, int x, int y, int maxWidth, int color) {
        List<class_5481> lines = this.field_22793.method_1728(text, maxWidth);
        
        for (class_5481 line : lines) {
            context.method_35720(this.field_22793, line, x, y, color);
            y += this.field_22793.field_2000;
        }
        
        return y;
    }
}
