// Stand-in for the game's start (net.minecraft.client.main.Main) and for Fabric Loader's part of it:
// reads every fabric.mod.json on the classpath, calls each mod's main and client entrypoints,
// registers the client commands, opens the window and then takes one typed action a line (see the
// README). Pointer, buttons and keys go through java.awt.Robot on the X display and come back
// through GLFW, as in the game.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import de.maxwessels.itemchoosesurvival.Itemchoosesurvival;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3966;
import net.minecraft.class_5217;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;

public class Main {
    private static final UUID PLAYER = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8));

    private static class_310 client;
    private static class_3222 serverPlayer;
    private static Robot robot;

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Path gameDir = Path.of(".");
        boolean hardcore = false;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                gameDir = Path.of(args[++i]);
            } else if (args[i].equals("--hardcore")) {
                hardcore = true;
            }
        }

        List<JsonObject> mods = new ArrayList<>();
        List<String> modIds = new ArrayList<>();
        for (URL file : Collections.list(Main.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (InputStreamReader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                mods.add(mod);
                modIds.add(mod.get("id").getAsString());
            }
        }
        // Only ids read from fabric.mod.json count as loaded, so isModLoaded gives false for
        // minecraft, java or fabricloader, unlike Fabric Loader.
        new FabricLoader(gameDir, modIds);
        class_5217 properties = new class_5217(hardcore);
        serverPlayer = new class_3222(new class_1937(false, properties, "overworld"), PLAYER, "Player");
        client = new class_310(modIds, new class_746(new class_1937(true, properties, "overworld"), PLAYER, "Player"));
        for (Object entrypoint : entrypoints(mods, "main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        for (Object entrypoint : entrypoints(mods, "client")) {
            ((ClientModInitializer) entrypoint).onInitializeClient();
        }
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        // Registry access is passed as null; the real client passes a non-null one.
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
        FabricClientCommandSource source = new FabricClientCommandSource() {
            @Override
            public void sendFeedback(class_2561 message) {
                System.out.println("[chat] " + message.getString());
            }

            @Override
            public void sendError(class_2561 message) {
                System.out.println("[chat error] " + message.getString());
            }
        };
        robot = new Robot();
        System.out.println("ready");

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                if (line.trim().startsWith("/")) {
                    dispatcher.execute(line.trim().substring(1), source);
                } else {
                    act(line.trim().split("\\s+"));
                }
            } catch (CommandSyntaxException e) {
                source.sendError(class_2561.method_43470(e.getMessage()));
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
        GLFW.glfwDestroyWindow(client.method_22683().method_4490());
        GLFW.glfwTerminate();
        System.exit(0);
    }

    private static List<Object> entrypoints(List<JsonObject> mods, String key) throws ReflectiveOperationException {
        List<Object> entrypoints = new ArrayList<>();
        for (JsonObject mod : mods) {
            if (mod.has("entrypoints") && mod.getAsJsonObject("entrypoints").has(key)) {
                for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
                    // Each entry must be a plain class name; Fabric Loader also accepts objects
                    // with an adapter and value, and member references, which fail here.
                    entrypoints.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
                }
            }
        }
        return entrypoints;
    }

    private static void act(String[] words) throws ReflectiveOperationException {
        long window = client.method_22683().method_4490();
        class_746 player = client.field_1724;
        switch (words[0]) {
            case "frame" -> {
                GLFW.glfwPollEvents();
                class_332 context = new class_332(client.method_22683().method_4486(), client.method_22683().method_4502());
                // The tick counter is null here; the game passes a real one.
                HudRenderCallback.EVENT.invoker().onHudRender(context, null);
                if (client.field_1755 != null) {
                    // Halving fits the window's fixed GUI scale of 2; the game scales by scaled
                    // width over window width.
                    client.field_1755.method_25394(context, (int) client.field_1729.method_1603() / 2, (int) client.field_1729.method_1604() / 2, 0.0F);
                }
            }
            // Only the end-of-tick event fires; a game tick also fires START_CLIENT_TICK before
            // it.
            case "tick" -> ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            case "key" -> {
                key(words[1], true);
                key(words[1], false);
            }
            case "hold" -> key(words[1], true);
            case "release" -> key(words[1], false);
            case "mouse" -> pointer(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            case "press", "unpress" -> button(words[0].equals("press"), words.length > 1 && words[1].equals("right"));
            case "click" -> {
                pointer(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                button(true, false);
                button(false, false);
            }
            case "health" -> player.method_6033(Float.parseFloat(words[1]));
            case "attack" -> {
                class_1297 target = words[1].equals("living")
                        ? new class_1309(player.method_37908(), UUID.randomUUID(), "Zombie")
                        : new class_1297(player.method_37908(), UUID.randomUUID(), "Item");
                // The result is dropped, so a non-pass result cancels nothing here, unlike Fabric
                // API, where it stops the attack.
                AttackEntityCallback.EVENT.invoker().interact(player, player.method_37908(), class_1268.field_5808, target, new class_3966(target));
            }
            case "aim" -> client.field_1765 = words[1].equals("living")
                    ? new class_3966(new class_1309(player.method_37908(), UUID.randomUUID(), "Zombie")) : null;
            case "cooldown" -> player.attackCooldown = Float.parseFloat(words[1]);
            case "ping" -> client.method_1562().method_2871(PLAYER).latency = Integer.parseInt(words[1]);
            case "fps" -> client.currentFps = Integer.parseInt(words[1]);
            case "countdown" -> Itemchoosesurvival.playerCountdown.put(PLAYER, Integer.parseInt(words[1]));
            case "die" -> {
                serverPlayer.method_6033(0.0F);
                boolean died = ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(serverPlayer, new class_1282(), 20.0F);
                System.out.println("death " + (died ? "went through" : "cancelled") + "; health "
                        + serverPlayer.method_6032() + " of " + serverPlayer.method_6063());
            }
            case "travel" -> {
                serverPlayer.changeWorld(new class_1937(false, serverPlayer.method_37908().method_8401(), words[1]));
                System.out.println("now in " + serverPlayer.method_37908().method_27983().method_29177());
            }
            case "respawn" -> {
                class_3222 oldPlayer = serverPlayer;
                // The new player stays in the old player's world with nothing copied over; the
                // game copies data across and moves a dead player to the respawn point's world.
                serverPlayer = new class_3222(oldPlayer.method_37908(), PLAYER, "Player");
                ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(oldPlayer, serverPlayer, false);
                System.out.println("respawned; health " + serverPlayer.method_6032() + " of " + serverPlayer.method_6063());
            }
            default -> System.out.println("unknown action: " + words[0]);
        }
    }

    private static void key(String name, boolean down) throws ReflectiveOperationException {
        int awtKey = KeyEvent.class.getField("VK_" + name.toUpperCase()).getInt(null);
        int glfwKey = GLFW.class.getField("GLFW_KEY_" + name.toUpperCase()).getInt(null);
        if (down) {
            robot.keyPress(awtKey);
        } else {
            robot.keyRelease(awtKey);
        }
        int state = down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE;
        await(() -> GLFW.glfwGetKey(client.method_22683().method_4490(), glfwKey) == state);
    }

    private static void pointer(int x, int y) {
        robot.mouseMove(x, y);
        await(() -> client.field_1729.method_1603() == x && client.field_1729.method_1604() == y);
    }

    private static void button(boolean down, boolean right) {
        int mask = right ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
        if (down) {
            robot.mousePress(mask);
        } else {
            robot.mouseRelease(mask);
        }
        int button = right ? GLFW.GLFW_MOUSE_BUTTON_RIGHT : GLFW.GLFW_MOUSE_BUTTON_LEFT;
        int state = down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE;
        await(() -> GLFW.glfwGetMouseButton(client.method_22683().method_4490(), button) == state);
    }

    /** Handles GLFW's events until it reports what the last input did. */
    private static void await(BooleanSupplier reported) {
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            GLFW.glfwPollEvents();
            if (reported.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        System.out.println("warning: GLFW did not report the input");
    }
}
