package standin;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttFixedHeader;
import io.netty.handler.codec.mqtt.MqttMessageType;
import io.netty.handler.codec.mqtt.MqttPublishMessage;
import io.netty.handler.codec.mqtt.MqttPublishVariableHeader;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Stand-in for the MQTT broker that lets the app run here; not the real service.
 * It is the served Moquette broker, started in-process on a free port of 127.0.0.1, anonymous,
 * in memory, with telemetry off. Point the app's MQ_PORT meta-data at {@link #port()}.
 * <p>
 * The cloud's messages reach an app through its persistent session (the app connects with
 * cleanSession false): {@link #route} subscribes a client's session to {@code app/<clientId>} before
 * the client first connects, and {@link #publishToApps} sends to every session so routed.
 */
public class MqttBrokerStandIn {

    private final Set<String> routed = ConcurrentHashMap.newKeySet();
    private Server server;
    private int port;

    /** Starts the broker on a free local port. */
    public void start() throws IOException {
        int free;
        try (ServerSocket probe = new ServerSocket(0)) {
            free = probe.getLocalPort();
        }
        start(free);
    }

    /** Starts the broker on that port of 127.0.0.1, e.g. the app's MQ_PORT meta-data. */
    public void start(int port) throws IOException {
        this.port = port;
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", String.valueOf(port));
        props.setProperty("websocket_port", "disabled");
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("telemetry_enabled", "false");
        server = new Server();
        server.startServer(new MemoryConfig(props));
    }

    /** Opens the client's persistent session once under its id and subscribes it to app/clientId. */
    public void route(String clientId) throws MqttException {
        if (!routed.add(clientId)) {
            return;
        }
        MqttClient client = new MqttClient("tcp://127.0.0.1:" + port, clientId, new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(false);
        client.connect(options);
        client.subscribe("app/" + clientId, 1);
        client.disconnect();
        client.close();
    }

    public int port() {
        return port;
    }

    /** Publishes a message as the cloud would (QoS 1), to whoever subscribed to the topic. */
    public void publish(String topic, String payload) {
        MqttPublishMessage message = new MqttPublishMessage(
                new MqttFixedHeader(MqttMessageType.PUBLISH, false, MqttQoS.AT_LEAST_ONCE, false, 0),
                new MqttPublishVariableHeader(topic, 1),
                Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8));
        server.internalPublish(message, "cloud-stand-in");
    }

    /** Publishes to the session of each routed client. */
    public void publishToApps(String payload) {
        for (String clientId : routed) {
            publish("app/" + clientId, payload);
        }
    }

    public void stop() {
        if (server != null) {
            server.stopServer();
            server = null;
        }
    }
}
