package com.velsanor.athleteanalyzer.core;

/**
 * Connection settings read by RegistrationIntentService whenever it creates a NotificationHub
 * client.
 */
public class NotificationSettings {

    // Listen connection string from Access policies of Notification Hub via Azure portal
    public static String HubListenConnectionString = "Endpoint=sb://notification-hub-ns.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=<SHARED_ACCESS_KEY>";

    // Name of Notification Hub
    public static String HubName = "<NOTIFICATION_HUB_NAME>";
}
