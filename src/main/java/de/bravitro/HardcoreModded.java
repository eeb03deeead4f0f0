package de.bravitro;

import java.util.HashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HardcoreModded implements ModInitializer {
    public static final String MOD_ID = "hardcore-modded";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    private static final class_2960 HEALTH_MODIFIER_ID = class_2960.method_60655(MOD_ID, "health_reduction");
    
    /**
     * Counts live only in this map, keyed by UUID, so they start at zero whenever a new instance is
     * created, and one count covers all of a player's dimensions.
     */
    private final HashMap<String, Integer> playerDeaths = new HashMap<>();
    
    @Override
    public void onInitialize() {
        LOGGER.info("HardcoreModded wird geladen...");
        
        // Verhindere den Todesscreen - 4 WEITERE Leben (also 5 total)
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, damageSource, damageAmount) -> {
            if (entity instanceof class_3222 player) {
                // Prüfe ob es eine Hardcore-Welt ist
                if (!player.method_37908().method_8401().method_152()) {
                    return true; // Standard-Verhalten für normale Welten
                }
                String key = player.method_5667().toString();
                // This is the number of deaths already absorbed, from 0 to 4; only the branch
                // below raises it.
                int deaths = playerDeaths.getOrDefault(key, 0);
                
                // WICHTIG: deaths = 0 bedeutet 1. Tod, deaths = 4 bedeutet 5. Tod
                // Wir erlauben nur 4 weitere Tode (also deaths 0, 1, 2, 3)
                if (deaths < 4) {
                    // Tod abfangen und mitzählen
                    playerDeaths.put(key, deaths + 1);
                    // The maximum is lowered before the heal below, so the heal fills the reduced
                    // cap rather than the old one.
                    updateMaxHealth(player, deaths + 1);
                    
                    // Setze HP auf Maximum
                    player.method_6033(player.method_6063());
                    
                    // Erstelle Death-Message im Chat
                    player.method_7353(class_2561.method_43470("§c§lDU BIST GESTORBEN!"), false);
                    player.method_7353(class_2561.method_43470("§eTod #" + (deaths + 1) + " von 4"), false);
                    
                    LOGGER.info("Spieler " + player.method_5477().getString() + " Tod #" + (deaths + 1));
                    // Returning false cancels the death; only four deaths per key are absorbed,
                    // and the fifth falls through to the else branch.
                    return false; // Verhindere den Todesscreen
                } else {
                    // 5. Tod = Endgültig tot, Death-Screen erlauben
                    player.method_7353(class_2561.method_43470("§4§l5. TOD - GAME OVER!"), true);
                    LOGGER.info("Spieler " + player.method_5477().getString() + " ist endgültig gestorben!");
                    return true; // Erlaube Death-Screen für Hardcore
                }
            }
            return true;
        });
        
        // Bei Respawn die Lebensreduktion beibehalten
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // Prüfe ob es eine Hardcore-Welt ist und der Spieler gestorben ist (alive: Rückkehr aus dem End)
            if (alive || !newPlayer.method_37908().method_8401().method_152()) {
                return; // Ignoriere normale Welten und lebende Spieler
            }
            String key = newPlayer.method_5667().toString();
            int deaths = playerDeaths.getOrDefault(key, 0);
            
            // The reduction is applied again to newPlayer from the stored count; after the final
            // death this uses 4, giving 5 hearts and repeating the last-life message.
            updateMaxHealth(newPlayer, deaths);
            newPlayer.method_6033(newPlayer.method_6063()); // Voll heilen
        });
        
        LOGGER.info("HardcoreModded geladen!");
    }
    
    /**
     * Sets max health from the death count; counts 1 to 4 also send the player a message.
     */
    private void updateMaxHealth(class_3222 player, int deaths) {
        class_1324 healthAttribute = player.method_5996(class_5134.field_23716);
        if (healthAttribute == null) return;
        
        // Entferne alte Modifier
        healthAttribute.method_6200(HEALTH_MODIFIER_ID);
        
        // Berechne neue maximale Herzen nach bisherigen Toden
        // deaths=0: 10 Herzen
        // deaths=1: 8 Herzen
        // deaths=2: 7 Herzen
        // deaths=3 und mehr: 5 Herzen
        
        String message = "";
        double newMaxHearts;
        
        switch (deaths) {
            case 0:
                newMaxHearts = 10.0;
                break;
            case 1:
                newMaxHearts = 8.0;
                message = "§eDu hast jetzt nur noch §c8 ❤§e! Noch 3 Leben übrig.";
                break;
            case 2:
                newMaxHearts = 7.0;
                message = "§eDu hast jetzt nur noch §c7 ❤§e! Noch 2 Leben übrig.";
                break;
            case 3:
                newMaxHearts = 5.0;
                message = "§cDu hast jetzt nur noch §45 ❤§c! Noch 1 Leben übrig!";
                break;
            case 4:
                newMaxHearts = 5.0;
                message = "§4LETZTES LEBEN mit 5 ❤!";
                break;
            default:
                newMaxHearts = 5.0;
                break;
        }
        
        // Berechne Reduktion (jedes Herz = 2 Health Points)
        double healthReduction = (newMaxHearts * 2.0) - 20.0; // 20.0 ist Standard (10 Herzen)
        
        // The reduction is hearts*2 - 20, assuming a base of 20: 8 hearts gives -4, 7 gives -6, 5
        // gives -10. At 10 hearts it is 0, so no modifier is added and the removal above restores
        // full health.
        if (healthReduction != 0) {
            class_1322 modifier = new class_1322(
                HEALTH_MODIFIER_ID,
                healthReduction,
                class_1322.class_1323.field_6328
            );
            // Because the modifier with this id was removed first, only one reduction applies at a
            // time.
            healthAttribute.method_26837(modifier);
        }
        
        // Sende Nachricht an Spieler
        if (!message.isEmpty()) {
            player.method_7353(class_2561.method_43470(message), false);
        }
        
        // Max health is read after the modifier change, so the log shows the new cap.
        LOGGER.info("Spieler " + player.method_5477().getString() + " MaxHealth: " + newMaxHearts + " Herzen (" + player.method_6063() + " HP)");
    }
}
