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

/**
 * Stand-in for the MQTT broker that lets the app run here; not the real service.
 * It is the served Moquette broker, started in-process on a free port of 127.0.0.1, anonymous,
 * in memory, with telemetry off. Point the app's MQ_PORT meta-data at {@link #port()}.
 */
public class MqttBrokerStandIn {

    private Server server;
    private int port;

    /** Starts the broker on a free local port. */
    public void start() throws IOException {
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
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

    public void stop() {
        if (server != null) {
            server.stopServer();
            server = null;
        }
    }
}
