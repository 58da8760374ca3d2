package org.cocos2dx.plugin;

/**
 * Stand-in for the plugin-x user protocol that the cocos2d-x game hands in. The game reaches the
 * plug-in's methods by name, so the project calls nothing through this type.
 */
public interface InterfaceUser {
}
