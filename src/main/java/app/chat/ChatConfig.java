package app.chat;

/**
 * The customer-service chat page's settings; its address comes from the server's config
 * (app.config.AppConfig.applyConfig).
 */
public class ChatConfig {
    public static String chatUrl;
}
