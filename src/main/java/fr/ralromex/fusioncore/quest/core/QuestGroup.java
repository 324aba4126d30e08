/*
 * Describes one node of the quest tree: a group with display settings, an optional parent group id
 * and an ordered list of children, each a chapter or another group referenced only by its id. No
 * id is resolved or checked here, so a group can point at chapters or groups that do not exist. A
 * group is built from the constructor's defaults and the setters, children are added in display
 * order with addChild, and toJson then turns the whole node into one JSON object.
 */
package fr.ralromex.fusioncore.quest.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Groupe de quêtes - regroupe des chapitres et des sous-groupes dans l'arbre
 */
public class QuestGroup {
    
    /**
     * Type d'un enfant du groupe
     */
    public enum GroupChildType {
        CHAPTER,
        GROUP
    }
    
    /**
     * Un enfant du groupe: un chapitre ou un sous-groupe, désigné par son id
     */
    public static class GroupChild {
        private final GroupChildType type;
        private final String id;
        
        public GroupChild(GroupChildType type, String id) {
            this.type = type;
            this.id = id;
        }
        
        public GroupChildType getType() { return type; }
        public String getId() { return id; }
    }
    
    private final String id;
    private String name;
    private String description;
    private String icon; // Id d'item, par ex. "minecraft:book"
    private String parentGroup;
    private int order;
    private boolean collapsedByDefault;
    /**
     * Keeps insertion order, which toJson preserves in the children array. addChild does not
     * reject duplicates, so an id added twice is written twice.
     */
    private final List<GroupChild> children;
    
    /**
     * Defaults: no icon, no parent group, order 0, expanded, no children.
     */
    public QuestGroup(String id) {
        this.id = id;
        this.name = "Untitled Group";
        this.description = "";
        this.icon = null;
        this.parentGroup = null;
        this.order = 0;
        this.collapsedByDefault = false;
        this.children = new ArrayList<>();
    }
    
    // Getters et Setters
    public String getId() { return id; }
    
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    
    public void setIcon(String icon) { this.icon = icon; }
    
    public void setParentGroup(String parentGroup) { this.parentGroup = parentGroup; }
    
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    
    public void setCollapsedByDefault(boolean collapsedByDefault) { this.collapsedByDefault = collapsedByDefault; }
    
    public void addChild(GroupChildType type, String childId) {
        children.add(new GroupChild(type, childId));
    }
    
    /**
     * Writes the keys QuestLoader reads back.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("name", name);
        json.addProperty("description", description);
        // A null icon or parent is left out of the JSON rather than written as null, so a
        // top-level group has no parent_group key.
        if (icon != null) json.addProperty("icon", icon);
        if (parentGroup != null) json.addProperty("parent_group", parentGroup);
        json.addProperty("order", order);
        json.addProperty("collapsed_by_default", collapsedByDefault);
        
        JsonArray childrenJson = new JsonArray();
        for (GroupChild child : children) {
            JsonObject childJson = new JsonObject();
            // Only two values are written: any child that is not CHAPTER becomes "group".
            childJson.addProperty("type", child.getType() == GroupChildType.CHAPTER ? "chapter" : "group");
            childJson.addProperty("id", child.getId());
            childrenJson.add(childJson);
        }
        json.add("children", childrenJson);
        
        return json;
    }
}
