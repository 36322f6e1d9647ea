// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe {

    private final NamespacedKey key;
    private final ItemStack result;
    private String[] shape;
    private final Map<Character, ItemStack> ingredients = new LinkedHashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result;
    }

    public NamespacedKey getKey() {
        return key;
    }

    /**
     * Unlike Bukkit, no row count or length checks.
     */
    public ShapedRecipe shape(String... shape) {
        this.shape = shape;
        return this;
    }

    /**
     * Unlike Bukkit, a key absent from the shape is accepted.
     */
    public ShapedRecipe setIngredient(char key, Material ingredient) {
        ingredients.put(key, new ItemStack(ingredient));
        return this;
    }

    public ShapedRecipe setIngredient(char key, RecipeChoice ingredient) {
        ingredients.put(key, ingredient.getItemStack());
        return this;
    }

    public Map<Character, ItemStack> getIngredientMap() {
        return ingredients;
    }

    public ItemStack getResult() {
        return result;
    }

    public String toString() {
        return key + " " + Arrays.toString(shape) + " " + ingredients + " -> " + result;
    }
}
