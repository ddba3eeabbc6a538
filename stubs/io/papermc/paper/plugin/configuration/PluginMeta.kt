// Stand-in for the Paper server API: what plugin.yml says of a plug-in.
package io.papermc.paper.plugin.configuration

class PluginMeta(val name: String, val version: String)
