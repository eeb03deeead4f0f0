/*
 * Draws a movable client HUD overlay and stores its settings. onInitializeClient loads positions
 * and toggles from SimpleConfig, then registers a per-frame render callback and a /customhud
 * command tree. The commands flip the static flags, which the render callback reads on every frame
 * to decide which widgets to draw: FPS, ping, RAM, WASD and mouse keys, an attack-cooldown bar,
 * and a countdown read by reflection from another mod. In edit mode each widget is dragged through
 * handleMouseInputUniversal, whose per-id state lives in dragStates. Each frame starts by
 * snapshotting positions and ends in checkAndSaveConfigChanges, which compares against that
 * snapshot and writes the config once no drag is active.
 */
package de.bravitro;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3966;
import net.minecraft.class_634;
import net.minecraft.class_640;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomHudBeta implements ClientModInitializer {
    public static final String MOD_ID = "custom-hud-beta";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Drag state per widget id, each entry {dragging 0/1, cursor offset x, cursor offset y};
     * checkAndSaveConfigChanges scans it to hold off saving while any entry is 1.
     */
    public Map<String, int[]> dragStates = new HashMap<>();
    /**
     * Whether editing was on during the previous frame, so the frame where editing turns off can
     * be detected and saved exactly once.
     */
    boolean editingLastLoop = false;
    /**
     * Remembers that the all-on pulse has already switched everything on, so the next pulse from
     * the command switches everything off instead.
     */
    boolean lastallon = false;
    int dragOffsetX = 0;
    int dragOffsetY = 0;
    boolean dragging = false;
    public int FPSY = 5;
    private int fpscount = 123;
    public static boolean fps;
    public static boolean attackvisualizer = false;
    public static boolean ping;
    public static boolean ram;
    private String tempcolor = "b";
    public static boolean editing;
    String commandName = "customhud";
    public static boolean allon;
    /**
     * -1 means automatic: the FPS text is right-aligned with a 5 px margin, and the drawn x goes
     * into finalFPSX; the same convention holds for pingX and ramX.
     */
    public int FPSX = -1;
    private String colormode = "auto";
    public String fpscolor = "§4";
    public int fpsWidth;
    public int finalFPSX;
    int cpuWidth = 0;
    int finalCpuLoadX = -1;
    int CpuLoadX = -1;
    int CpuLoadY = -1;
    String ramText = "lol";
    int finalRamX = -1;
    int ramX = -1;
    int ramY = 30;
    /**
     * 500 in attackBarX means the cooldown bar has no saved position yet.
     */
    int attackBarY = 500;
    /**
     * Where the key boxes are actually drawn this frame, after KeysX/KeysY of -1 are replaced by
     * defaults.
     */
    int finalKeysX;
    int finalKeysY;
    /**
     * Side length of each key box in GUI pixels; with keySpacing 2, one row of three boxes is
     * 18*3+2*2 = 58 px wide.
     */
    final int keyBox = 18;
    final int keySpacing = 2;
    int attackBarX = 500;
    int ramWidth = 1;
    int pingX = -1;
    int pingY = 100;
    int pingWidth = 11;
    int finalPingX = -1;
    int othermodX = 10;
    int othermodY = 10;
    boolean loaded = false;
    /**
     * The *old* fields are snapshots taken at the start of each frame; checkAndSaveConfigChanges
     * compares them with the live values to detect moves.
     */
    int fpsoldX;
    public static boolean keyDisplay = false;
    int fpsoldY;
    int ramoldX;
    int ramoldY;
    String pingcolor = "§6";
    int pingoldX;
    int pingoldY;
    int KeysX = 20;
    int KeysY = 100;
    int othermodoldX;
    int othermodoldY;
    boolean autocolor = false;
    int KeysOldX;
    int KeysOldY;
    int lmbCps = 0;
    int rmbCps = 0;
    long lastCpsReset = System.currentTimeMillis();
    int lmbClicks = 0;
    int rmbClicks = 0;
    /**
     * Set by commands and by detected moves; cleared only after a save that happens while no
     * widget is being dragged.
     */
    private boolean configNeedsSave = false;

    @Override
    public void onInitializeClient() {
        // Each key read here is the same key written by saveConfig, and the current field value
        // serves as the default for a key that is absent.
        SimpleConfig config = SimpleConfig.of("bravitro").request();
        colormode = config.getOrDefault("color", colormode);
        KeysX = config.getOrDefault("KeysX", KeysX);
        KeysY = config.getOrDefault("KeysY", KeysY);
        FPSX = config.getOrDefault("FPSX", FPSX);
        FPSY = config.getOrDefault("FPSY", FPSY);
        pingX = config.getOrDefault("pingX", pingX);
        pingY = config.getOrDefault("pingY", pingY);
        ramX = config.getOrDefault("ramX", ramX);
        ramY = config.getOrDefault("ramY", ramY);
        fps = config.getOrDefault("fps", fps);
        ping = config.getOrDefault("ping", ping);
        ram = config.getOrDefault("ram", ram);
        allon = config.getOrDefault("allon", allon);
        othermodX = config.getOrDefault("othermodX", othermodX);
        othermodY = config.getOrDefault("othermodY", othermodY);
        keyDisplay = config.getOrDefault("keys", keyDisplay);
        attackvisualizer = config.getOrDefault("attackvisualizer", attackvisualizer);
        attackBarX = config.getOrDefault("x1", attackBarX);
        attackBarY = config.getOrDefault("y1", attackBarY);
        LOGGER.info("Modul CustomHud wird geladen....");

        // Runs every HUD frame, so all the work below, including reflection and the config checks,
        // repeats per frame.
        HudRenderCallback.EVENT.register((drawContext, tickCounter) -> {

            class_310 client = class_310.method_1551();

            // Draws nothing when there is no client or when the options flag field_1842 is true.
            if (client == null || client.field_1690.field_1842) return;

            int screenWidth = drawContext.method_51421();
            int screenHeight = drawContext.method_51443();
            final boolean isItemChooseSurvivalLoaded = FabricLoader.getInstance().isModLoaded("itemchoosesurvival");
            // The snapshot must come before any drag handling below, or moves made this frame
            // would not be seen by checkAndSaveConfigChanges.
            KeysOldX = KeysX;
            KeysOldY = KeysY;
            fpsoldX = FPSX;
            fpsoldY = FPSY;
            ramoldX = ramX;
            ramoldY = ramY;
            pingoldX = pingX;
            pingoldY = pingY;
            othermodoldX = othermodX;
            othermodoldY = othermodY;

            // Save once when leaving edit mode
            if (editing) {
                editingLastLoop = true;
            } else if (editingLastLoop){
                editingLastLoop = false;
                saveConfig();
            }

            // autocolor is recomputed each frame from colormode, which the color command stores
            // either as "auto" or as "§" plus the user's code.
            if (Objects.equals(colormode, "auto")) {
                autocolor = true;
            } else {
                autocolor = false;
            }

            if  (isItemChooseSurvivalLoaded) {
                try {
                    // Read the other mod's countdown map via reflection
                    Class<?> clazz = Class.forName("de.maxwessels.itemchoosesurvival.Itemchoosesurvival");

                    // The field is read with get(null), so it has to be static; any lookup or cast
                    // failure lands in the catch below and skips only the countdown.
                    Field countdownField = clazz.getDeclaredField("playerCountdown");
                    countdownField.setAccessible(true);

                    @SuppressWarnings("unchecked")
                    Map<UUID, Integer> countdownMap = (Map<UUID, Integer>) countdownField.get(null);

                    // A player with no entry in the map counts as 0 ticks and shows 00:00.
                    if (client.field_1724 != null) {
                        UUID playerId = client.field_1724.method_5667();
                        int remainingTicks = countdownMap.getOrDefault(playerId, 0);

                        // Ticks are turned into whole seconds at 20 per second, so 2530 ticks
                        // gives 126 s, printed as 02:06.
                        int remainingSeconds = remainingTicks / 20;
                        int minutes = remainingSeconds / 60;
                        int seconds = remainingSeconds % 60;

                        class_2561 countdownText = class_2561.method_30163(String.format("Next menu in: %02d:%02d", minutes, seconds));
                        drawContext.method_51439(client.field_1772, countdownText, othermodX, othermodY, 0xFFFFFFFF, false);

                        if (editing) {
                            // The hit box is the text's measured width and a fixed height of 10.
                            int[] newPos = handleMouseInputUniversal(client, othermodX, othermodY,
                                    client.field_1772.method_27525(countdownText), 10, "othermod");
                            othermodX = newPos[0];
                            othermodY = newPos[1];
                        }
                    }
                } catch (Exception e) {
                    // The error is printed and the rest of the frame still draws; while the lookup
                    // keeps failing, this repeats on every frame.
                    e.printStackTrace();
                }

            }

            if (keyDisplay || allon) {
                // Defaults: x is 10, and y sits 43 px above the bottom (2*18+2+5); for example, a
                // screen height of 480 gives y = 437.
                finalKeysX = (KeysX == -1) ? 10 : KeysX;
                finalKeysY = (KeysY == -1) ? screenHeight - (keyBox * 2 + keySpacing + 5) : KeysY;

                if (DamageCounter.customizeMode || editing) {
                    // 58 by 38 covers the two key rows; the mouse column to the right is outside
                    // this drag area.
                    int totalWidth = (keyBox * 3) + (keySpacing * 2);
                    int totalHeight = keyBox * 2 + keySpacing;

                    // The highlight and the drag both start from KeysX/KeysY, and the drawn
                    // position is then forced to the dragged one.
                    drawContext.method_73198(
                            KeysX, KeysY,
                            totalWidth, totalHeight,
                            0xFF66AAFF
                    );
                    int[] newPos = handleMouseInputUniversal(client, KeysX, KeysY, totalWidth, totalHeight, "Keys");
                    KeysX = newPos[0];
                    KeysY = newPos[1];
                    finalKeysX = KeysX;
                    finalKeysY = KeysY;
                }

                // The four movement flags come from the game's key bindings, so rebinding movement
                // changes which physical keys light up.
                boolean w = client.field_1690.field_1894.method_1434();
                boolean a = client.field_1690.field_1913.method_1434();
                boolean s = client.field_1690.field_1881.method_1434();
                boolean d = client.field_1690.field_1849.method_1434();
                // The mouse buttons are polled straight from GLFW on the window handle, not
                // through key bindings.
                boolean lmb = GLFW.glfwGetMouseButton(client.method_22683().method_4490(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
                boolean rmb = GLFW.glfwGetMouseButton(client.method_22683().method_4490(), GLFW.GLFW_MOUSE_BUTTON_RIGHT) == GLFW.GLFW_PRESS;


                int bg = 0x99000000;
                int pressed = 0xFF66AAFF;
                int text = 0xFFFFFFFF;


                int rowW = keyBox * 3 + keySpacing * 2;


                // W is centered over the row: (58-18)/2 = 20 px in from finalKeysX.
                int wX = finalKeysX + (rowW - keyBox) / 2;
                int wY = finalKeysY;


                int aX = finalKeysX;
                // The second row, A S D, starts one box plus the spacing (20 px) below W.
                int aY = finalKeysY + keyBox + keySpacing;

                int sX = aX + keyBox + keySpacing;
                int sY = aY;

                int dX = sX + keyBox + keySpacing;
                int dY = aY;


                drawContext.method_25294(wX, wY, wX + keyBox, wY + keyBox, w ? pressed : bg);
                drawContext.method_51439(client.field_1772, class_2561.method_43470("W"), wX + 6, wY + 5, text, false);

                drawContext.method_25294(aX, aY, aX + keyBox, aY + keyBox, a ? pressed : bg);
                drawContext.method_51439(client.field_1772, class_2561.method_43470("A"), aX + 6, aY + 5, text, false);

                drawContext.method_25294(sX, sY, sX + keyBox, sY + keyBox, s ? pressed : bg);
                drawContext.method_51439(client.field_1772, class_2561.method_43470("S"), sX + 6, sY + 5, text, false);

                drawContext.method_25294(dX, dY, dX + keyBox, dY + keyBox, d ? pressed : bg);
                drawContext.method_51439(client.field_1772, class_2561.method_43470("D"), dX + 6, dY + 5, text, false);


                // The mouse column begins 4 px past the D box: dX is finalKeysX+40, so mX =
                // finalKeysX+64. Starting 9 px lower, the L and R pair spans y+9 to y+47.
                int mX = dX + keyBox + keySpacing + 4;
                int mY = finalKeysY + 9;

                drawContext.method_25294(mX, mY, mX + keyBox, mY + keyBox, lmb ? pressed : bg);
                drawContext.method_51439(client.field_1772, class_2561.method_43470("L"), mX + 6, mY + 5, text, false);

                // R sits directly below L, one box plus the spacing further down.
                drawContext.method_25294(mX, mY + keyBox + keySpacing, mX + keyBox, mY + keyBox * 2 + keySpacing, rmb ? pressed : bg);
                drawContext.method_51439(client.field_1772, class_2561.method_43470("R"), mX + 6, mY + keyBox + keySpacing + 5, text, false);



            }

            // allon works as a one-frame pulse. The first command sets it, and this frame turns
            // all four widgets on, sets lastallon and clears allon. The next command sets allon
            // again, and because lastallon is now true, everything is turned off here. Since the
            // keys block above runs before this, on the pulse frame it also draws because of
            // allon.
            if (allon && lastallon) {
                keyDisplay = false;
                fps = false;
                ping = false;
                ram = false;
                lastallon = false;
                allon = false;
            } else if (allon) {
                keyDisplay = true;
                fps = true;
                ping = true;
                ram = true;

                if (!lastallon) {
                    lastallon = true;
                    configNeedsSave = true;
                }

                allon = false;
            }

            if (client.field_1724 != null && attackvisualizer) {
                // The value is handled as a fraction from 0 to 1, where 0.98 or more counts as
                // ready.
                float attackCooldown = client.field_1724.method_7261(0.0F);
                // The bar is shown only while the crosshair target is an entity hit whose entity
                // is a class_1309.
                boolean isAimingEntity = client.field_1765 instanceof class_3966 &&
                        ((class_3966) client.field_1765).method_17782() instanceof class_1309;

                int barWidth = 48;
                int barHeight = 6;

                int centerX = screenWidth / 2;
                int centerY = screenHeight / 2;

                // 500 marks an unset position: center the bar on screen
                if (attackBarX == 500) {
                    attackBarX = centerX - barWidth / 2;
                    attackBarY = centerY - barHeight / 2;
                }


                if (editing || DamageCounter.customizeMode) {

                    drawContext.method_73198(
                            attackBarX,
                            attackBarY,
                            barWidth,
                            barHeight,
                            0xFFAA00FF
                    );

                    drawContext.method_25294(
                            attackBarX,
                            attackBarY,
                            attackBarX + barWidth,
                            attackBarY + barHeight,
                            0x80AA00FF
                    );

                    // Each call updates the drag state for "attackvisualizer", and x and y are
                    // taken from separate results.
                    attackBarX = handleMouseInputUniversal(client, attackBarX, attackBarY, barWidth, barHeight, "attackvisualizer")[0];
                    attackBarY = handleMouseInputUniversal(client, attackBarX, attackBarY, barWidth, barHeight, "attackvisualizer")[1];
                }


                if (isAimingEntity) {
                    int colorReady = 0x9900FF00;
                    int colorNotReady = 0x99FF0000;
                    int borderColor = 0x66FFFFFF;

                    // 0.98 or more fills the whole 48 px bar green. Below that, the red part is
                    // 48*cooldown wide, so 0.5 gives 24 px.
                    if (attackCooldown >= 0.98f) {
                        drawContext.method_25294(attackBarX, attackBarY, attackBarX + barWidth, attackBarY + barHeight, colorReady);
                    } else {
                        // The floor of 1 keeps a sliver visible: 0.01*48 truncates to 0, which
                        // becomes 1.
                        int filled = Math.max(1, (int)(barWidth * attackCooldown));
                        drawContext.method_25294(attackBarX, attackBarY, attackBarX + filled, attackBarY + barHeight, colorNotReady);
                        drawContext.method_25294(attackBarX + filled, attackBarY, attackBarX + barWidth, attackBarY + barHeight, 0x44000000);
                    }

                    // Four 1 px strips frame the bar: top, bottom, left and right, each lying just
                    // outside it.
                    drawContext.method_25294(attackBarX - 1, attackBarY - 1, attackBarX + barWidth + 1, attackBarY, borderColor);
                    drawContext.method_25294(attackBarX - 1, attackBarY + barHeight, attackBarX + barWidth + 1, attackBarY + barHeight + 1, borderColor);
                    drawContext.method_25294(attackBarX - 1, attackBarY, attackBarX, attackBarY + barHeight, borderColor);
                    drawContext.method_25294(attackBarX + barWidth, attackBarY, attackBarX + barWidth + 1, attackBarY + barHeight, borderColor);
                }

            }

            if ((ping || allon) && client.field_1724 != null && client.method_1562() != null) {
                class_634 handler = client.method_1562();
                class_640 playerEntry = handler.method_2871(client.field_1724.method_5667());
                // If there is no list entry for the local player, the ping shows 0.
                int pingcount = (playerEntry != null) ? playerEntry.method_2959() : 0;
                // The auto thresholds pick a § code that is put in front of the number.
                if (Objects.equals(colormode, "auto")) {
                    if (pingcount <= 10) pingcolor = "§a";
                    else if (pingcount <= 20) pingcolor = "§2";
                    else if (pingcount < 50) pingcolor = "§6";
                    else if (pingcount > 100) pingcolor = "§4";
                } else {
                    // In manual mode, colormode holds "§" plus the user's code, and the ping,
                    // RAM and FPS texts all share it.
                    pingcolor = colormode;
                }

                // The number carries pingcolor's § code and "ms" carries §1; the argb from
                // getPingColor is passed to the draw call as well.
                String pingText = pingcolor + pingcount + "§1ms";
                pingWidth = client.field_1772.method_1727(pingText);
                // For example, a screen width of 480 with text 30 px wide puts the text at x =
                // 445.
                finalPingX = (pingX == -1) ? screenWidth - pingWidth - 5 : pingX;

                if (DamageCounter.customizeMode || editing) {
                    // The drag starts from the computed position, so only a drag that moves it
                    // sideways replaces the -1 auto value with a fixed x.
                    int[] newPos = handleMouseInputUniversal(client, finalPingX, pingY, pingWidth, 10, "ping");
                    if (newPos[0] != finalPingX) pingX = newPos[0];
                    pingY = newPos[1];
                }
                drawContext.method_51439(client.field_1772, class_2561.method_43470(pingText), finalPingX, pingY, getPingColor(pingcount), false);
            }

            // A flag from DamageCounter asks for a save; it is cleared right here, so each request
            // saves only once.
            if (DamageCounter.allsaveto) {
                DamageCounter.allsaveto = false;
                saveConfig();
            }

            // The figures come from this JVM's Runtime: used is total minus free.
            if (ram || allon) {
                Runtime runtime = Runtime.getRuntime();
                long TotalMemory = runtime.totalMemory();
                long freeMemory = runtime.freeMemory();
                long UsedMemory = TotalMemory - freeMemory;

                // Integer division by 1048576 truncates, so 536870912 bytes shows as 512 MB.
                long UsedMemoryMb = UsedMemory / (1024 * 1024);
                long TotalMemoryMb = TotalMemory / (1024 * 1024);
                String ramcolor;

                if (Objects.equals(colormode, "auto")) {
                    ramcolor = "§3";
                } else {
                    ramcolor = colormode;
                }

                // In auto mode both numbers use §3, and in manual mode they use the user's code;
                // the "MB" units always use §1.
                ramText = ramcolor + UsedMemoryMb + "§1MB/" + ramcolor + TotalMemoryMb + "§1MB";

                ramWidth = client.field_1772.method_1727(ramText);
                // A drag can move the text only if it grabs this right-aligned x, because
                // handleMouseInputUniversal hit-tests the position it is given.
                finalRamX = (ramX == -1) ? screenWidth - ramWidth - 5 : ramX;
                drawContext.method_51439(client.field_1772, class_2561.method_43470(ramText), finalRamX, ramY, 0xFFFFFFFF, false);

                // The drag handling comes after drawing, so a move shows on the next frame.
                if (DamageCounter.customizeMode || editing) {
                    int[] newPos = handleMouseInputUniversal(client, finalRamX, ramY, ramWidth, 10, "ram");
                    if (newPos[0] != finalRamX) ramX = newPos[0];
                    ramY = newPos[1];
                }
            }

            if (fps || allon) {

                // The drag hit-tests finalFPSX and fpsWidth left from the previous frame, since
                // both are computed only further down.
                if (DamageCounter.customizeMode || editing) {

                    int[] newPos = handleMouseInputUniversal(client, finalFPSX, FPSY, fpsWidth, 10, "fps");
                    if (newPos[0] != finalFPSX) FPSX = newPos[0];
                    FPSY = newPos[1];
                }
                fpscount = client.method_47599();

                // Auto mode picks a § code from FPS ranges, and a manual code replaces it
                // entirely.
                if (Objects.equals(colormode, "auto")) {
                    if (fpscount < 18) {
                        fpscolor = "§4"; // Rot
                    } else if (fpscount < 40) {
                        fpscolor = "§6"; // Orange
                    } else if (fpscount > 48) {
                        fpscolor = "§a"; // Hellgrün
                    }
                } else {
                    fpscolor = colormode;
                }

                String fpsText = fpscolor + fpscount + "§1FPS";
                fpsWidth = client.field_1772.method_1727(fpsText);
                // finalFPSX is stored in a field so the next frame's drag check can hit-test it.
                finalFPSX = (FPSX == -1) ? screenWidth - fpsWidth - 5 : FPSX;
                drawContext.method_51439(client.field_1772, class_2561.method_43470(fpsText), finalFPSX, FPSY, getFpsColor(fpscount), false);


            }


            // This must run last, after every drag and every flag change of this frame.
            checkAndSaveConfigChanges();
        });

        // Registration stops early when there is no client instance.
        ClientCommandRegistrationCallback.EVENT.register((commandDispatcher, commandRegistryAccess) -> {
            class_310 client = class_310.method_1551();
            if (client == null) return;

            // Running the bare command flips allon and sets ram, ping and fps to match. It always
            // ends editing, and the render pulse then adds or removes keyDisplay.
            commandDispatcher.register(ClientCommandManager.literal(commandName)
                    .executes(context -> {
                        allon = !allon;
                        configNeedsSave = true;
                        if (allon) {
                            ram = true;
                            ping = true;
                            fps = true;
                                editing = false;


                        } else {
                            ram = false;
                            ping = false;
                            fps = false;
                            editing = false;

                        }
                        return 1;
                    })
                    .then(ClientCommandManager.literal("ping")
                            .executes(context -> {
                                // Each toggle sets configNeedsSave, so the change is written at
                                // the end of the next frame in which no widget is being dragged.
                                ping = !ping;
                                configNeedsSave = true;
                                if (ping) {
                                    context.getSource().sendFeedback(class_2561.method_43470("§bPing aktiviert!"));
                                } else {
                                    context.getSource().sendFeedback(class_2561.method_43470("§cPing deaktiviert!"));
                                }
                                return 1;
                            }))
                    .then(ClientCommandManager.literal("ram")
                            .executes(context -> {
                                // Toggle RAM
                                ram = !ram;
                                configNeedsSave = true;
                                if (ram) {
                                    context.getSource().sendFeedback(class_2561.method_43470("§bRAM aktiviert!"));
                                } else {
                                    context.getSource().sendFeedback(class_2561.method_43470("§cRAM deaktiviert!"));
                                }
                                return 1;
                            }))
                    .then(ClientCommandManager.literal("edit")
                            .executes(context -> {
                                // Turning editing off schedules a save; the render callback also
                                // saves when it sees editing go from on to off.
                                editing = !editing;
                                if (editing) {
                                    // The prompt shows the display text of a key binding taken
                                    // from the game options.
                                    context.getSource().sendFeedback(class_2561.method_43470("§1 zum editieren druecke: §b"  + class_310.method_1551().field_1690.field_1890.method_16007().getString()));
                                } else {
                                    context.getSource().sendFeedback(class_2561.method_43470("§4Editieren beendet....."));
                                    configNeedsSave = true;
                                }
                                return 1;
                            }))
                    .then(ClientCommandManager.literal("fps")
                            .executes(context -> {
                                // Toggle FPS
                                fps = !fps;
                                configNeedsSave = true;
                                if (fps) {
                                    context.getSource().sendFeedback(class_2561.method_43470("§bFPS aktiviert!"));
                                } else {
                                    context.getSource().sendFeedback(class_2561.method_43470("§cFPS deaktiviert!"));
                                }
                                return 1;
                            }))
                    .then(ClientCommandManager.literal("color")
                            .executes(context -> {
                                context.getSource().sendFeedback(class_2561.method_43470("Color is in § format just put an letter or an number example 1 for dark blue / for auto use /customhud color auto"));
                                return 0;
                            })
                            .then(ClientCommandManager.argument("color", StringArgumentType.string())
                                    .executes(context -> {
                                        // The argument is a Brigadier string, so the whole word is
                                        // taken.
                                        tempcolor = StringArgumentType.getString(context,"color");
                                        if (Objects.equals(tempcolor, "auto")) {
                                            colormode = "auto";
                                            context.getSource().sendFeedback(class_2561.method_43470("§bcolor mode: AUTOMATIC"));
                                        } else {
                                             // Any other text is stored with a § in front, so "1"
                                             // becomes "§1"; the ping, RAM and FPS texts all use
                                             // it.
                                             colormode = "§" + tempcolor;
                                            context.getSource().sendFeedback(class_2561.method_43470("§blog: " + colormode + "farbe"));
                                        }
                                        configNeedsSave = true;
                                        return 1;
                                    })))
                    .then(ClientCommandManager.literal("keystrokes")
                            .executes(context -> {
                                // Only keyDisplay changes here; it is saved under the key "keys".
                                keyDisplay = !keyDisplay;
                                configNeedsSave = true;
                                return 1;
                            }))
            );

        });
    }

    /**
     * Maps the ping in ms to an ARGB color: 20 or less is green, 21–50 yellow, 51–100 orange, and
     * anything higher red.
     */
    private int getPingColor(int ping) {
        if (ping <= 20) return 0xFF00FF00;
        if (ping <= 50) return 0xFFFFFF00;
        if (ping <= 100) return 0xFFFFA500;
        return 0xFFFF0000;
    }

    /**
     * Runs once per frame as the last step of the render callback.
     */
    private void checkAndSaveConfigChanges() {
        // Any widget whose drag state is 1 counts as being dragged.
        boolean isAnyDragging = dragStates.values().stream().anyMatch(state -> state[0] == 1);

        // A pending save is put off while any drag continues, then written on the first frame
        // after every button is released.
        if (configNeedsSave && !isAnyDragging) {
            saveConfig();
            configNeedsSave = false;
        }
        else if (fpsoldX != FPSX || fpsoldY != FPSY
                || ramoldX != ramX || ramoldY != ramY
                || pingoldX != pingX || pingoldY != pingY
                || othermodoldX != othermodX || othermodoldY != othermodY || KeysOldX != KeysX || KeysOldY != KeysY) {
            // A moved widget marks a save as pending, and the save happens on a later frame once
            // the drag has ended.
            configNeedsSave = true;
        }
    }

    /**
     * Writes every setting to the "bravitro" config under the keys that onInitializeClient reads.
     */
    public void savefromotherConfig() {
        SimpleConfig config = SimpleConfig.of("bravitro").request();
        config.set("FPSX", FPSX);
        config.set("FPSY", FPSY);
        config.set("pingX", pingX);
        config.set("pingY", pingY);
        config.set("ramX", ramX);
        config.set("ramY", ramY);
        config.set("ping", ping);
        config.set("ram", ram);
        config.set("fps", fps);
        config.set("allon", allon);
        config.set("othermodX", othermodX);
        config.set("othermodY", othermodY);
        config.set("color", colormode);
        config.set("KeysX", KeysX);
        config.set("KeysY",KeysY);
        config.set("keys", keyDisplay);
        config.set("attackvisualizer", attackvisualizer);
        config.set("x1", attackBarX);
        config.set("y1", attackBarY);
        config.save();
    }

    /**
     * Writes all positions, toggles and the color mode. "x1" and "y1" hold the attack-bar
     * position, including its 500 marker.
     */
    public void saveConfig() {
        SimpleConfig config = SimpleConfig.of("bravitro").request();
        config.set("FPSX", FPSX);
        config.set("FPSY", FPSY);
        config.set("pingX", pingX);
        config.set("pingY", pingY);
        config.set("ramX", ramX);
        config.set("ramY", ramY);
        config.set("ping", ping);
        config.set("ram", ram);
        config.set("fps", fps);
        config.set("allon", allon);
        config.set("othermodX", othermodX);
        config.set("othermodY", othermodY);
        config.set("color", colormode);
        config.set("KeysX", KeysX);
        config.set("KeysY",KeysY);
        config.set("keys", keyDisplay);
        config.set("attackvisualizer", attackvisualizer);
        config.set("x1", attackBarX);
        config.set("y1", attackBarY);
        config.save();
    }


    /**
     * Turns a German or English color name into ARGB. The map is built anew on every call.
     */
    private int getColorFromString(String input) {
        Map<String, Integer> colors = new HashMap<>();

        colors.put("gruen", 0xFF00FF00);
        colors.put("grün", 0xFF00FF00);
        colors.put("green", 0xFF00FF00);
        colors.put("dunkelgruen", 0xFF008000);
        colors.put("dunkelgrün", 0xFF008000);

        colors.put("gelb", 0xFFFFFF00);
        colors.put("yellow", 0xFFFFFF00);

        colors.put("orange", 0xFFFFA500);

        colors.put("rot", 0xFFFF0000);
        colors.put("red", 0xFFFF0000);

        colors.put("blau", 0xFF0000FF);
        colors.put("blue", 0xFF0000FF);

        colors.put("hellblau", 0xFF00FFFF);
        colors.put("cyan", 0xFF00FFFF);

        colors.put("lila", 0xFF800080);
        colors.put("purple", 0xFF800080);

        colors.put("pink", 0xFFFF69B4);

        colors.put("weiss", 0xFFFFFFFF);
        colors.put("weiß", 0xFFFFFFFF);
        colors.put("white", 0xFFFFFFFF);

        colors.put("schwarz", 0xFF000000);
        colors.put("black", 0xFF000000);

        colors.put("grau", 0xFF808080);
        colors.put("gray", 0xFF808080);

        // A null or empty input gives opaque white.
        if (input == null || input.isEmpty()) return 0xFFFFFFFF;
        input = input.toLowerCase();

        if (colors.containsKey(input)) {
            return colors.get(input);
        }

        // Fall back to the name with the most matching characters at the same positions
        String bestMatch = null;
        int bestScore = -1;

        // Scores each name by how many characters match at the same index. "gren" gets 3 against
        // "green" (g, r, e) and 2 against "gruen", so it resolves to green. A tie goes to the name
        // the HashMap yields first, and any input picks some name, even one scoring 0.
        for (String colorName : colors.keySet()) {
            int score = similarity(input, colorName);
            if (score > bestScore) {
                bestScore = score;
                bestMatch = colorName;
            }
        }

        return colors.getOrDefault(bestMatch, 0xFFFFFFFF);
    }

    /**
     * Compares only up to the shorter length, so extra trailing characters neither add nor take
     * away points.
     */
    private int similarity(String a, String b) {
        int score = 0;
        int max = Math.min(a.length(), b.length());
        for (int i = 0; i < max; i++) {
            if (a.charAt(i) == b.charAt(i)) score++;
        }
        return score;
    }

    /**
     * Returns the widget's position for this frame, which is moved only while a drag for this id
     * is active. Calling it once per frame keeps its state in dragStates.
     */
    private int[] handleMouseInputUniversal(class_310 client, int x, int y, int width, int height, String id) {
        // Per-element state: {dragging, offsetX, offsetY}
        int[] dragState = dragStates.getOrDefault(id, new int[]{0, 0, 0});
        int draggingState = dragState[0];
        int dragOffsetX = dragState[1];
        int dragOffsetY = dragState[2];

        // Convert window pixel coordinates to scaled GUI coordinates
        double mouseX = client.field_1729.method_1603() * client.method_22683().method_4486() / client.method_22683().method_4480();
        double mouseY = client.field_1729.method_1604() * client.method_22683().method_4502() / client.method_22683().method_4507();

        // Only the left button moves widgets.
        boolean leftPressed = GLFW.glfwGetMouseButton(client.method_22683().method_4490(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;

        // While the button is held, an active drag follows the cursor minus the grab offset. A new
        // press inside the box, edges included, starts a drag but leaves the position unchanged on
        // that frame.
        if (leftPressed) {
            if (draggingState == 1) {
                x = (int)mouseX - dragOffsetX;
                y = (int)mouseY - dragOffsetY;
            } else if (mouseX >= x && mouseX <= x + width &&
                    mouseY >= y && mouseY <= y + height) {
                // The offset keeps the point under the cursor fixed: grabbing a box at x = 100
                // with the cursor at 110 stores 10.
                draggingState = 1;
                dragOffsetX = (int)mouseX - x;
                dragOffsetY = (int)mouseY - y;
            }
        } else {
            // Releasing the button ends the drag, and checkAndSaveConfigChanges can then save.
            draggingState = 0;
        }

        // A new array is stored on every call, so the returned state never shares an array with
        // the default.
        dragStates.put(id, new int[]{draggingState, dragOffsetX, dragOffsetY});

        return new int[]{x, y};
    }

    /**
     * Maps FPS to an ARGB color: below 18 dark red, 18–39 orange, 40–58 yellow, and 59 or more
     * green.
     */
    private int getFpsColor(int fps) {
        if (fps < 18) return 0xFF4C0000;
        if (fps < 40) return 0xFFFFA500;
        if (fps < 59) return 0xFFFFFF00;
        return 0xFF00FF00;
    }
}
