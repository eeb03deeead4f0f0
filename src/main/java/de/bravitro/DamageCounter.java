/*
 * Counts hits the local player deals and takes and draws them, with a clock, on the HUD, using one
 * HUD render callback, one attack callback and a /hittracking client command tree. The commands
 * flip the shared static flags tracking, paused and customizeMode and zero the counters. The
 * render callback reads those flags each frame, counts health drops as hits taken, lays out the
 * two lines and, in customize mode, lets the mouse drag them. Positions and tracking are loaded
 * from the hittrackerminiuimodule config at startup and written back by saveconfig on state
 * changes.
 */
package de.bravitro;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DamageCounter implements ClientModInitializer {
	public static final String MOD_ID = "damage-counter";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	int mediumtriggercount = 6;
	int hightriggercount = 12;


	private boolean wasSprintingLastTick = false;

	private static boolean lastallsaveto = false;
	private static boolean lastallsave = false;
	/**
	 * saveconfig sets this to true, but each render frame with a player overwrites it with
	 * saveall, so that true value lasts only until the next such frame.
	 */
	public static boolean allsaveto = false;

	/**
	 * Set on every frame that draws in edit mode; the hint block at the end of the render callback
	 * uses it to save once after edit mode ends.
	 */
	private boolean lasttickedit = false;

	/**
	 * Persisted by saveconfig and restored at startup; paused is not persisted, so it is false
	 * after a restart.
	 */
	public static boolean tracking = false;
	public static boolean paused = false; // pause state
	/**
	 * Per-instance counters, zeroed by the enable commands, /hittracking reset and the resethits
	 * flag, and kept as they are when tracking is turned off.
	 */
	private int hitsDealt = 0;
	private int hitsTaken = 0;
	/**
	 * Health seen on the previous counted frame; any drop below it counts as exactly one hit,
	 * whatever its size. It starts at 20.0f and is resynced only by the enable, resume and reset
	 * commands, so if tracking is restored from config and the player first appears at 15 health,
	 * that first frame counts one hit.
	 */
	private float lastPlayerHealth = 20.0f;

	// Positioning variables
	public static boolean customizeMode = false;
	/**
	 * -1 anchors the line to the right edge: x = screenWidth - textWidth - 5, e.g. 480 - 70 - 5 =
	 * 405. A drag stores an absolute x, which ends that anchoring until /hittracking customize
	 * reset.
	 */
	private int dealtX = -1; // -1 means automatic positioning (right)
	private int dealtY = 5;
	private int takenX = -1;
	private int takenY = 17;

	private boolean saveall = false;

	/**
	 * Drag state for handleMouseInput: at most one of the two flags is set, and the offsets record
	 * where inside the grabbed line the cursor was when the drag began.
	 */
	private boolean draggingDealt = false;
	private boolean draggingTaken = false;
	private int dragOffsetX = 0;
	private int dragOffsetY = 0;
	private int customizecounter = 0;
	/**
	 * Tracking value from the previous frame, used to save once on each on/off transition; because
	 * it starts false, a true tracking value restored from config triggers a save on the first
	 * frame with a player.
	 */
	boolean lasttracking = false;

	/**
	 * Static so BravitroKeyBinds can set it from its tick callback; the render callback clears it
	 * and zeroes both counters.
	 */
	public static boolean resethits;

	@Override
	public void onInitializeClient() {
		LOGGER.info("DamageCounter wird geladen...");

		// The current field values act as defaults for missing keys, so a fresh config yields
		// right-anchored lines at y 5 and 17.
		SimpleConfig config = SimpleConfig.of("hittrackerminiuimodule").request();
		dealtX = config.getOrDefault("dealtX", dealtX);
		takenX = config.getOrDefault("takenX", takenX);
		dealtY = config.getOrDefault("dealtY", dealtY);
		takenY = config.getOrDefault("takenY", takenY);
		tracking = config.getOrDefault("tracking", tracking);

		HudRenderCallback.EVENT.register((drawContext, tickCounter) -> {
			class_310 client = class_310.method_1551();

			// Returns before drawing anything, including the clock and the resethits check, so a
			// pending reset waits while the client is null or field_1842 is set.
			if (client == null || client.field_1690.field_1842) {
				return;
			}

			// Always show current time
			String timeStr = java.time.LocalTime.now().format(java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss"));
			class_2561 text = class_2561.method_43470(timeStr);
			drawContext.method_27535(client.field_1772, text, 5, 5, 0xFFFFFFFF);

			// Check for pending resetstats request (BravitroKeybinds)
			if (resethits) {
				resethits = false;
				hitsDealt = 0;
				hitsTaken = 0;
			}

			if (client.field_1724 != null) {
				wasSprintingLastTick = client.field_1724.method_5624();

				if (saveall && lastallsaveto && !allsaveto){
					saveall = false;
				}
				allsaveto = saveall;
				if (saveall) {
					lastallsave = true;
				}
				if (allsaveto) {
					lastallsaveto = true;
				}

				if (tracking) {
					// Saves once, on the frame where tracking changes from off to on (as the H
					// screen does it without a command).
					if (!lasttracking) this.saveconfig();
					lasttracking = true;
					int screenWidth = drawContext.method_51421();

					String dealtText = "§cHits Dealt: §f" + hitsDealt;
					int dealtWidth = client.field_1772.method_1727(dealtText);
					int finalDealtX = dealtX == -1 ? (screenWidth - dealtWidth - 5) : dealtX;

					String takenText = "§9Hits Taken: §f" + hitsTaken;
					int takenWidth = client.field_1772.method_1727(takenText);
					int finalTakenX = takenX == -1 ? (screenWidth - takenWidth - 5) : takenX;

					// Draws a box with 2 px padding behind each line and lets the mouse move the
					// lines; dragging is only possible while tracking, because this is the only
					// call to handleMouseInput.
					if (customizeMode) {
						lasttickedit = true;
						drawContext.method_25294(finalDealtX - 2, dealtY - 2, finalDealtX + dealtWidth + 2, dealtY + 10, 0x80800000);
						drawContext.method_25294(finalTakenX - 2, takenY - 2, finalTakenX + takenWidth + 2, takenY + 10, 0x07156885);
						handleMouseInput(client, finalDealtX, dealtWidth, finalTakenX, takenWidth);
					}
					else{
						if (lasttickedit){
							lasttickedit = false;
						}

					}

					// Drawn after the boxes, so the text sits on top of them.
					drawContext.method_27535(client.field_1772, class_2561.method_43470(dealtText), finalDealtX, dealtY, 0xFFFFFFFF);
					drawContext.method_27535(client.field_1772, class_2561.method_43470(takenText), finalTakenX, takenY, 0xFFFFFFFF);


					// While paused, lastPlayerHealth stays frozen; the resume command resyncs it,
					// so health changes during the pause are not counted afterwards.
					if (!paused) {
						float currentHealth = client.field_1724.method_6032();
						if (currentHealth < lastPlayerHealth) {
							hitsTaken++;
							LOGGER.info("Hit genommen! Total: " + hitsTaken);
						}
						lastPlayerHealth = currentHealth;
					}
				}
				else {
					if (lasttracking) {
						lasttracking = false;
						this.saveconfig();
					}
				}
			}




			// Show customize hint
			if (customizeMode || CustomHudBeta.editing) {
				lasttickedit = true;
				String hint = "§eCustomize Mode: §fDrag and Drop the TModules | repeat to deactivate edit mode.";
				int hintWidth = client.field_1772.method_1727(hint);
				drawContext.method_27535(client.field_1772, class_2561.method_43470(hint), (drawContext.method_51421() - hintWidth) / 2, drawContext.method_51443() - 60, 0xFFFFFFFF);
				if (!tracking) {
					String keybind = HudConfig.openConfigKey.method_1428();
					String nottracking = "§eCustomize Mode: §ffor modules /hittracking or keybind: §4" + keybind + "§f | /hittracking customize zum Beenden";
					int nottrackingWidth = client.field_1772.method_1727(nottracking);
					drawContext.method_27535(client.field_1772, class_2561.method_43470(nottracking), (drawContext.method_51421() - nottrackingWidth) / 2, drawContext.method_51443() - 80, 0xFFFFFFFF);
				}

			}
			else if (lasttickedit){
				lasttickedit = false;
				this.saveconfig();
			}

		});

		AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
			// Counts only while tracking and not paused, only when world.method_8608() is true and
			// only for class_1309 targets; the same class_1269.field_5811 is returned whether or
			// not a hit was counted.
			if (world.method_8608() && tracking && !paused && entity instanceof class_1309) {
				hitsDealt++;
				LOGGER.info("Hit ausgeteilt! Total: " + hitsDealt);
			}
			return class_1269.field_5811;
		});

		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
						ClientCommandManager.literal("hittracking")
								.executes(context -> {
									// Enabling zeroes the counts, clears pause and resyncs
									// lastPlayerHealth so an earlier drop is not counted;
									// disabling leaves customize mode and reports the totals.
									tracking = !tracking;
									if (tracking) {
										hitsDealt = 0;
										hitsTaken = 0;
										paused = false;
										class_310 client = class_310.method_1551();
										if (client.field_1724 != null) {
											lastPlayerHealth = client.field_1724.method_6032();
										}
										this.saveconfig();
										context.getSource().sendFeedback(class_2561.method_43470("§aHit Tracking active!"));
									} else {
										customizeMode = false; // Auto-exit customize mode
										context.getSource().sendFeedback(class_2561.method_43470("§cHit Tracking deactivated! §fDealt: " + hitsDealt + " | Taken: " + hitsTaken));
									}
									this.saveconfig();
									return 1;
								})
								.then(ClientCommandManager.literal("pause")
										.executes(context -> {
											// pause, resume and reset all refuse with result 0
											// when tracking is off and change nothing.
											if (!tracking) {
												context.getSource().sendError(class_2561.method_43470("§cHit Tracking ist not active!"));
												return 0;
											}
											paused = true;
											context.getSource().sendFeedback(class_2561.method_43470("§eHit Tracking paused!"));
											this.saveconfig();
											return 1;
										}))
								.then(ClientCommandManager.literal("resume")
										.executes(context -> {
											if (!tracking) {
												context.getSource().sendError(class_2561.method_43470("§cHit Tracking ist not active!"));
												return 0;
											}
											paused = false;
											// Reset health tracking
											class_310 client = class_310.method_1551();
											if (client.field_1724 != null) {
												lastPlayerHealth = client.field_1724.method_6032();
											}
											context.getSource().sendFeedback(class_2561.method_43470("§aHit Tracking resume!"));
											this.saveconfig();
											return 1;
										}))
								.then(ClientCommandManager.literal("reset")
										.executes(context -> {
											if (!tracking) {
												context.getSource().sendError(class_2561.method_43470("§cHit Tracking isn't activ!"));
												return 0;
											}
											hitsDealt = 0;
											hitsTaken = 0;
											// Reset health tracking
											class_310 client = class_310.method_1551();
											if (client.field_1724 != null) {
												lastPlayerHealth = client.field_1724.method_6032();
											}
											context.getSource().sendFeedback(class_2561.method_43470("§aHit Counter reset!"));
											this.saveconfig();
											return 1;
										}))
								.then(ClientCommandManager.literal("toggle")
										.executes(context -> {
											tracking = !tracking;
											if (tracking) {
												hitsDealt = 0;
												hitsTaken = 0;
												paused = false;
												class_310 client = class_310.method_1551();
												if (client.field_1724 != null) {
													lastPlayerHealth = client.field_1724.method_6032();
												}
												context.getSource().sendFeedback(class_2561.method_43470("§aHit Tracking active!"));
											} else {
												customizeMode = false; // Auto-exit customize mode
												context.getSource().sendFeedback(class_2561.method_43470("§cHit Tracking deactivated!"));
											}
											this.saveconfig();
											return 1;
										}))

								.then(ClientCommandManager.literal("customize")
										.executes(context -> {
											// Only warns when tracking is off; customize mode
											// still toggles, so the hints show while the draggable
											// lines stay hidden.
											if (!tracking){
												context.getSource().sendError(class_2561.method_43470("§ctoggle hittracking with §r§b/hittracking and menu with : " + HudConfig.openConfigKey.method_1428()));
											}
											customizeMode = !customizeMode;
											if (customizeMode) {
												context.getSource().sendFeedback(class_2561.method_43470("§eDragg elements in chat activate with /hittracking or press key" +  HudConfig.openConfigKey.method_1428()));
												context.getSource().sendFeedback(class_2561.method_43470("§aCustomize Mode deaktiviert!"));
												// Clears the drag flags on entering customize mode,
												// so a drag left over from an earlier session cannot
												// resume.
												class_310.method_1551().field_1729.method_1612();
												draggingDealt = false;
												draggingTaken = false;
											}

											this.saveconfig();
											return 1;
										})
										.then(ClientCommandManager.literal("reset")
												.executes(context -> {
													// Restores the field defaults: both lines
													// right-anchored, at y 5 and 17.
													dealtX = -1;
													dealtY = 5;
													takenX = -1;
													takenY = 17;
													draggingDealt = false;
													draggingTaken = false;
													context.getSource().sendFeedback(class_2561.method_43470("§aPositionen zurückgesetzt!"));
													LOGGER.info("Positionen zurückgesetzt: Dealt und Taken wieder rechts oben");
													this.saveconfig();
													return 1;
												})))
		));

		LOGGER.info("DamageCounter erfolgreich geladen!");
		// Writes the loaded values back, so every key exists in the config after startup.
		this.saveconfig();
	}

	/**
	 * Opens the config anew on each call and writes the four positions and tracking; paused and
	 * the counters are not stored.
	 */
	public void saveconfig () {
		SimpleConfig config = SimpleConfig.of("hittrackerminiuimodule").request();
		allsaveto = true;
		config.set("dealtX", this.dealtX);
		config.set("takenX", this.takenX);
		config.set("dealtY", this.dealtY);
		config.set("takenY", this.takenY);
		config.set("tracking", tracking);
		config.save();
	}

	/**
	 * Scales the cursor into HUD coordinates by the window's method_4486/method_4480 and
	 * method_4502/method_4507 ratios. It then runs a press-drag-release cycle: a press inside a
	 * line's 10 px high box starts a drag, holding the button moves the line, and releasing it
	 * ends the drag. The x parameters are the on-screen positions and shadow the fields.
	 */
	private void handleMouseInput(class_310 client, int dealtX, int dealtWidth, int takenX, int takenWidth) {
        double mouseX = client.field_1729.method_1603() * client.method_22683().method_4486() / client.method_22683().method_4480();
		double mouseY = client.field_1729.method_1604() * client.method_22683().method_4502() / client.method_22683().method_4507();

		boolean leftPressed = GLFW.glfwGetMouseButton(client.method_22683().method_4490(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;

		if (leftPressed) {
			if (draggingDealt) {
				// Writes the fields through this, turning a right-anchored -1 into an absolute
				// position.
				this.dealtX = (int) mouseX - dragOffsetX;
				this.dealtY = (int) mouseY - dragOffsetY;
			} else if (draggingTaken) {
				this.takenX = (int) mouseX - dragOffsetX;
				this.takenY = (int) mouseY - dragOffsetY;
			} else {
				// Dealt is tested first, so where the two boxes overlap, the dealt line is
				// grabbed. Example: with the box at 405,5 and the cursor at 410,8, the offset is
				// 5,3; moving the cursor to 300,50 puts the line at 295,47.
				if (mouseX >= dealtX && mouseX <= dealtX + dealtWidth && mouseY >= dealtY && mouseY <= dealtY + 10) {
					draggingDealt = true;
					dragOffsetX = (int) mouseX - dealtX;
					dragOffsetY = (int) mouseY - dealtY;
				} else if (mouseX >= takenX && mouseX <= takenX + takenWidth && mouseY >= takenY && mouseY <= takenY + 10) {
					draggingTaken = true;
					dragOffsetX = (int) mouseX - takenX;
					dragOffsetY = (int) mouseY - takenY;
				}
			}
		} else {
			// Releasing the button ends any drag; the new positions are persisted only by a later
			// saveconfig.
			draggingDealt = false;
			draggingTaken = false;
		}
	}
}
