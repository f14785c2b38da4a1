/*
 * Holds a fixed table of integer data in public static fields: a long run of single int values and
 * a set of int arrays, with no logic here that reads or combines them. Every member is static and
 * none is final, so the table is one process-wide store that any code can read or overwrite, and a
 * change made by one caller is seen by all others. The single ints lie between 0 and 74, which
 * gives them the shape of array positions. The arrays range from 1 to 75 entries, and each lists
 * its values in strictly ascending order.
 */
package resources;

/**
 * Declared abstract, yet it has no abstract methods and no instance fields. All content is static,
 * so callers reach it through the class name; an instance, which only a subclass could create,
 * carries no data of its own.
 */
public abstract class ResourceStyleables
{

    /**
     * Values in this run repeat freely, so none can serve as a unique key: idxA0, idxA2, idxC0 and
     * idxC7 all hold 0. The fields fall into chains that count up by one. For the plain-letter
     * names, idxe through idxz run from 0 to 21, and idxA through idxF carry on from 22 to 27, so
     * the whole chain covers 0 to 27.
     */
    public static int idxA = 22;
    /**
     * Like every field in this class it is not final, so Java treats it as an ordinary static
     * variable and not as a compile-time constant. Readers fetch its current value at run time,
     * and an assignment made anywhere changes what all of them see.
     */
    public static int idxA0 = 0;
    public static int idxA1 = 1;
    public static int idxA2 = 0;
    public static int idxA4 = 2;
    /**
     * The digit-5 capital names count up from 9 here to 23 at idxO5. Later names with the same
     * suffix (idxS5, idxU5, idxV5, idxY5) restart at 0 or 1, so a shared suffix does not by itself
     * mark one chain.
     */
    public static int idxA5 = 9;
    /**
     * Opens a chain of consecutive values: the digit-6 capital names run from 7 here to 32 at
     * idxZ6, and idxa7 = 33 through idxh7 = 40 follow on. Read as a position, 40 fits only
     * styleableB0, styleablet6 and styleablef8, the three arrays with more than 40 entries.
     */
    public static int idxA6 = 7;
    public static int idxA7 = 2;
    /**
     * Starts the longest chain. The digit-8 capital names climb from 20 here to 45 at idxZ8. The
     * lowercase digit-9 names continue from idxa9 = 46 to idxq9 = 62, resume at idxr9 = 65, reach
     * idxz9 = 73, and idxA9 closes the chain at 74. No field in this chain holds 63 or 64, so
     * anyone inserting a value should check the neighbours rather than assume a continuous run.
     */
    public static int idxA8 = 20;
    /**
     * Holds 74, the largest value in the whole run. Read as a position, it lands only inside
     * styleablef8, which has 75 entries (positions 0 to 74). The next longest array, styleableB0,
     * has 42 entries, so any value from 42 upward is past the end of every other array and would
     * raise ArrayIndexOutOfBoundsException there.
     */
    public static int idxA9 = 74;
    public static int idxB = 23;
    public static int idxB1 = 2;
    public static int idxB2 = 1;
    public static int idxB3 = 0;
    public static int idxB4 = 3;
    public static int idxB5 = 10;
    public static int idxB6 = 8;
    public static int idxB8 = 21;
    public static int idxC = 24;
    public static int idxC0 = 0;
    public static int idxC1 = 3;
    public static int idxC2 = 2;
    public static int idxC3 = 2;
    public static int idxC5 = 11;
    public static int idxC6 = 9;
    public static int idxC7 = 0;
    public static int idxC8 = 22;
    public static int idxC9 = 0;
    public static int idxD = 25;
    public static int idxD0 = 1;
    public static int idxD1 = 4;
    public static int idxD2 = 3;
    public static int idxD3 = 4;
    public static int idxD4 = 0;
    public static int idxD5 = 12;
    public static int idxD6 = 10;
    public static int idxD7 = 1;
    public static int idxD8 = 23;
    public static int idxD9 = 1;
    public static int idxE = 26;
    public static int idxE0 = 3;
    public static int idxE2 = 4;
    public static int idxE3 = 7;
    public static int idxE4 = 1;
    public static int idxE5 = 13;
    public static int idxE6 = 11;
    public static int idxE7 = 2;
    public static int idxE8 = 24;
    public static int idxE9 = 2;
    public static int idxF = 27;
    /**
     * The digit-0 capital names rise by one from 4 here to 24 at idxZ0. The lowercase digit-1
     * names continue from idxa1 = 25 to idxm1 = 37, then jump to 39 at idxn1 and go on to 41 at
     * idxp1. Adjacent names therefore do not promise adjacent values.
     */
    public static int idxF0 = 4;
    public static int idxF1 = 0;
    public static int idxF5 = 14;
    public static int idxF6 = 12;
    public static int idxF7 = 3;
    public static int idxF8 = 25;
    public static int idxG0 = 5;
    public static int idxG1 = 1;
    public static int idxG3 = 1;
    public static int idxG4 = 0;
    public static int idxG5 = 15;
    public static int idxG6 = 13;
    public static int idxG7 = 4;
    public static int idxG8 = 26;
    public static int idxG9 = 0;
    public static int idxH = 1;
    public static int idxH0 = 6;
    public static int idxH2 = 0;
    public static int idxH3 = 2;
    public static int idxH4 = 1;
    public static int idxH5 = 16;
    public static int idxH6 = 14;
    public static int idxH7 = 5;
    public static int idxH8 = 27;
    public static int idxH9 = 1;
    public static int idxI = 2;
    public static int idxI0 = 7;
    public static int idxI1 = 0;
    public static int idxI2 = 1;
    public static int idxI3 = 3;
    public static int idxI5 = 17;
    public static int idxI6 = 15;
    public static int idxI7 = 6;
    public static int idxI8 = 28;
    public static int idxI9 = 2;
    public static int idxJ = 3;
    public static int idxJ0 = 8;
    public static int idxJ1 = 1;
    public static int idxJ2 = 2;
    public static int idxJ3 = 4;
    public static int idxJ4 = 0;
    public static int idxJ5 = 18;
    public static int idxJ6 = 16;
    public static int idxJ7 = 7;
    public static int idxJ8 = 29;
    public static int idxJ9 = 3;
    public static int idxK = 4;
    public static int idxK0 = 9;
    public static int idxK1 = 2;
    public static int idxK2 = 3;
    public static int idxK3 = 5;
    public static int idxK4 = 1;
    public static int idxK5 = 19;
    public static int idxK6 = 17;
    public static int idxK7 = 8;
    public static int idxK8 = 30;
    public static int idxK9 = 4;
    public static int idxL = 5;
    public static int idxL0 = 10;
    public static int idxL2 = 4;
    public static int idxL3 = 7;
    public static int idxL5 = 20;
    public static int idxL6 = 18;
    public static int idxL7 = 9;
    public static int idxL8 = 31;
    public static int idxL9 = 5;
    public static int idxM = 6;
    public static int idxM0 = 11;
    public static int idxM3 = 8;
    public static int idxM5 = 21;
    public static int idxM6 = 19;
    public static int idxM7 = 10;
    public static int idxM8 = 32;
    public static int idxM9 = 6;
    public static int idxN = 7;
    public static int idxN0 = 12;
    public static int idxN3 = 9;
    public static int idxN4 = 0;
    public static int idxN5 = 22;
    public static int idxN6 = 20;
    public static int idxN7 = 11;
    public static int idxN8 = 33;
    public static int idxN9 = 7;
    public static int idxO = 8;
    public static int idxO0 = 13;
    public static int idxO2 = 0;
    public static int idxO3 = 10;
    public static int idxO4 = 1;
    public static int idxO5 = 23;
    public static int idxO6 = 21;
    public static int idxO7 = 12;
    public static int idxO8 = 34;
    public static int idxO9 = 8;
    public static int idxP = 9;
    public static int idxP0 = 14;
    public static int idxP1 = 0;
    public static int idxP2 = 1;
    public static int idxP4 = 2;
    public static int idxP6 = 22;
    public static int idxP7 = 13;
    public static int idxP8 = 35;
    public static int idxQ = 10;
    public static int idxQ0 = 15;
    public static int idxQ1 = 2;
    public static int idxQ2 = 2;
    public static int idxQ3 = 0;
    public static int idxQ4 = 3;
    public static int idxQ6 = 23;
    public static int idxQ7 = 14;
    public static int idxQ8 = 36;
    public static int idxR = 11;
    public static int idxR0 = 16;
    public static int idxR1 = 3;
    public static int idxR2 = 3;
    public static int idxR3 = 1;
    public static int idxR4 = 4;
    public static int idxR6 = 24;
    public static int idxR7 = 15;
    public static int idxR8 = 37;
    public static int idxS = 12;
    public static int idxS0 = 17;
    public static int idxS1 = 4;
    public static int idxS2 = 4;
    public static int idxS3 = 2;
    public static int idxS5 = 0;
    public static int idxS6 = 25;
    public static int idxS7 = 16;
    public static int idxS8 = 38;
    public static int idxT = 13;
    public static int idxT0 = 18;
    public static int idxT1 = 5;
    public static int idxT2 = 5;
    public static int idxT3 = 3;
    public static int idxT4 = 0;
    public static int idxT6 = 26;
    public static int idxT7 = 17;
    public static int idxT8 = 39;
    public static int idxU = 14;
    public static int idxU0 = 19;
    public static int idxU1 = 6;
    public static int idxU2 = 6;
    public static int idxU3 = 4;
    public static int idxU4 = 1;
    public static int idxU5 = 0;
    public static int idxU6 = 27;
    public static int idxU7 = 18;
    public static int idxU8 = 40;
    public static int idxV = 15;
    public static int idxV0 = 20;
    public static int idxV3 = 5;
    public static int idxV4 = 2;
    public static int idxV5 = 1;
    public static int idxV6 = 28;
    public static int idxV7 = 19;
    public static int idxV8 = 41;
    public static int idxW0 = 21;
    public static int idxW1 = 0;
    public static int idxW2 = 0;
    public static int idxW3 = 6;
    public static int idxW6 = 29;
    public static int idxW7 = 20;
    public static int idxW8 = 42;
    public static int idxX0 = 22;
    public static int idxX1 = 1;
    public static int idxX2 = 1;
    public static int idxX3 = 7;
    public static int idxX6 = 30;
    public static int idxX7 = 21;
    public static int idxX8 = 43;
    /**
     * Holds 0 although idxZ just below holds 2, and idxH to idxV form a separate run from 1 to 15.
     * The plain capital names do not make one sequence; only idxA to idxF continue the lowercase
     * run.
     */
    public static int idxY = 0;
    public static int idxY0 = 23;
    public static int idxY2 = 2;
    public static int idxY3 = 8;
    public static int idxY4 = 0;
    public static int idxY5 = 0;
    public static int idxY6 = 31;
    public static int idxY7 = 22;
    public static int idxY8 = 44;
    public static int idxZ = 2;
    public static int idxZ0 = 24;
    public static int idxZ1 = 0;
    public static int idxZ2 = 3;
    public static int idxZ3 = 9;
    public static int idxZ4 = 1;
    public static int idxZ6 = 32;
    public static int idxZ7 = 23;
    public static int idxZ8 = 45;
    public static int idxa1 = 25;
    public static int idxa2 = 1;
    public static int idxa3 = 4;
    public static int idxa5 = 2;
    public static int idxa7 = 33;
    public static int idxa8 = 24;
    public static int idxa9 = 46;
    public static int idxb0 = 0;
    public static int idxb1 = 26;
    public static int idxb2 = 2;
    public static int idxb3 = 5;
    public static int idxb4 = 0;
    public static int idxb5 = 3;
    public static int idxb7 = 34;
    public static int idxb8 = 25;
    public static int idxb9 = 47;
    public static int idxc0 = 1;
    public static int idxc1 = 27;
    public static int idxc2 = 3;
    public static int idxc3 = 6;
    public static int idxc4 = 1;
    public static int idxc5 = 4;
    public static int idxc6 = 0;
    public static int idxc7 = 35;
    public static int idxc8 = 26;
    public static int idxc9 = 48;
    public static int idxd0 = 2;
    public static int idxd1 = 28;
    public static int idxd2 = 4;
    public static int idxd3 = 7;
    public static int idxd4 = 2;
    public static int idxd6 = 1;
    public static int idxd7 = 36;
    public static int idxd9 = 49;
    /**
     * Begins the lowercase plain-letter run (0 up to 21 at idxz) that idxA through idxF extend to
     * 27. idxe, idxe5 and idxe8 all hold 0 here, which shows again that different fields can share
     * a value.
     */
    public static int idxe = 0;
    public static int idxe0 = 3;
    public static int idxe1 = 29;
    public static int idxe2 = 5;
    public static int idxe3 = 8;
    public static int idxe4 = 3;
    public static int idxe5 = 0;
    public static int idxe6 = 2;
    public static int idxe7 = 37;
    public static int idxe8 = 0;
    public static int idxe9 = 50;
    public static int idxf = 1;
    public static int idxf0 = 4;
    public static int idxf1 = 30;
    public static int idxf2 = 6;
    public static int idxf3 = 9;
    public static int idxf4 = 4;
    public static int idxf5 = 1;
    public static int idxf6 = 3;
    public static int idxf7 = 38;
    public static int idxf9 = 51;
    public static int idxg = 2;
    public static int idxg0 = 5;
    public static int idxg1 = 31;
    public static int idxg2 = 7;
    public static int idxg3 = 10;
    public static int idxg4 = 5;
    public static int idxg5 = 2;
    public static int idxg6 = 4;
    public static int idxg7 = 39;
    public static int idxg8 = 0;
    public static int idxg9 = 52;
    public static int idxh = 3;
    public static int idxh0 = 6;
    public static int idxh1 = 32;
    public static int idxh2 = 8;
    public static int idxh3 = 11;
    public static int idxh4 = 6;
    public static int idxh5 = 3;
    public static int idxh6 = 5;
    public static int idxh7 = 40;
    public static int idxh8 = 1;
    public static int idxh9 = 53;
    public static int idxi = 4;
    public static int idxi0 = 7;
    public static int idxi1 = 33;
    public static int idxi2 = 9;
    public static int idxi3 = 12;
    public static int idxi4 = 7;
    public static int idxi5 = 4;
    public static int idxi6 = 6;
    public static int idxi8 = 2;
    public static int idxi9 = 54;
    public static int idxj = 5;
    public static int idxj0 = 8;
    public static int idxj1 = 34;
    public static int idxj2 = 10;
    public static int idxj3 = 13;
    public static int idxj4 = 11;
    public static int idxj5 = 5;
    public static int idxj6 = 7;
    public static int idxj8 = 3;
    public static int idxj9 = 55;
    public static int idxk = 6;
    public static int idxk0 = 9;
    public static int idxk1 = 35;
    public static int idxk2 = 11;
    public static int idxk3 = 14;
    public static int idxk4 = 12;
    public static int idxk5 = 6;
    public static int idxk6 = 8;
    public static int idxk7 = 0;
    public static int idxk8 = 4;
    public static int idxk9 = 56;
    public static int idxl = 7;
    public static int idxl0 = 10;
    public static int idxl1 = 36;
    public static int idxl2 = 12;
    public static int idxl3 = 15;
    public static int idxl5 = 7;
    public static int idxl6 = 9;
    public static int idxl7 = 1;
    public static int idxl8 = 5;
    public static int idxl9 = 57;
    public static int idxm = 8;
    public static int idxm0 = 11;
    public static int idxm1 = 37;
    public static int idxm2 = 15;
    public static int idxm3 = 16;
    public static int idxm4 = 0;
    public static int idxm5 = 8;
    public static int idxm7 = 2;
    public static int idxm8 = 6;
    public static int idxm9 = 58;
    public static int idxn = 9;
    public static int idxn0 = 12;
    public static int idxn1 = 39;
    public static int idxn2 = 16;
    public static int idxn3 = 17;
    public static int idxn4 = 1;
    public static int idxn5 = 9;
    public static int idxn7 = 3;
    public static int idxn8 = 7;
    public static int idxn9 = 59;
    public static int idxo = 10;
    public static int idxo0 = 13;
    public static int idxo1 = 40;
    public static int idxo3 = 18;
    public static int idxo4 = 2;
    public static int idxo5 = 10;
    public static int idxo6 = 2;
    public static int idxo7 = 4;
    public static int idxo8 = 8;
    public static int idxo9 = 60;
    public static int idxp = 11;
    public static int idxp0 = 14;
    public static int idxp1 = 41;
    public static int idxp2 = 0;
    public static int idxp3 = 19;
    public static int idxp4 = 3;
    public static int idxp5 = 11;
    public static int idxp6 = 3;
    public static int idxp7 = 5;
    public static int idxp8 = 9;
    public static int idxp9 = 61;
    public static int idxq = 12;
    public static int idxq0 = 15;
    public static int idxq3 = 21;
    public static int idxq4 = 4;
    public static int idxq6 = 4;
    public static int idxq7 = 6;
    public static int idxq8 = 10;
    public static int idxq9 = 62;
    public static int idxr = 13;
    public static int idxr0 = 16;
    public static int idxr1 = 0;
    public static int idxr3 = 22;
    public static int idxr4 = 6;
    public static int idxr5 = 0;
    public static int idxr6 = 5;
    public static int idxr7 = 7;
    public static int idxr8 = 11;
    public static int idxr9 = 65;
    public static int idxs = 14;
    public static int idxs0 = 17;
    public static int idxs1 = 1;
    public static int idxs2 = 0;
    public static int idxs3 = 23;
    public static int idxs4 = 7;
    public static int idxs5 = 1;
    public static int idxs6 = 6;
    public static int idxs7 = 8;
    public static int idxs8 = 12;
    public static int idxs9 = 66;
    public static int idxt = 15;
    public static int idxt0 = 18;
    public static int idxt1 = 2;
    public static int idxt2 = 1;
    public static int idxt4 = 8;
    public static int idxt5 = 2;
    public static int idxt7 = 9;
    public static int idxt8 = 13;
    public static int idxt9 = 67;
    public static int idxu = 16;
    public static int idxu0 = 19;
    public static int idxu1 = 3;
    public static int idxu3 = 0;
    public static int idxu4 = 9;
    public static int idxu5 = 3;
    public static int idxu6 = 0;
    public static int idxu8 = 14;
    public static int idxu9 = 68;
    public static int idxv = 17;
    public static int idxv0 = 20;
    public static int idxv1 = 4;
    public static int idxv2 = 0;
    public static int idxv3 = 1;
    public static int idxv4 = 10;
    public static int idxv5 = 4;
    public static int idxv6 = 2;
    public static int idxv7 = 0;
    public static int idxv8 = 15;
    public static int idxv9 = 69;
    public static int idxw = 18;
    public static int idxw0 = 21;
    public static int idxw1 = 5;
    public static int idxw2 = 1;
    public static int idxw3 = 2;
    public static int idxw5 = 5;
    public static int idxw6 = 3;
    public static int idxw8 = 16;
    public static int idxw9 = 70;
    public static int idxx = 19;
    public static int idxx0 = 22;
    public static int idxx1 = 6;
    public static int idxx2 = 2;
    public static int idxx3 = 3;
    public static int idxx5 = 6;
    public static int idxx6 = 4;
    public static int idxx8 = 17;
    public static int idxx9 = 71;
    public static int idxy = 20;
    public static int idxy0 = 24;
    public static int idxy3 = 4;
    public static int idxy4 = 0;
    public static int idxy5 = 7;
    public static int idxy6 = 5;
    public static int idxy7 = 0;
    public static int idxy8 = 18;
    public static int idxy9 = 72;
    public static int idxz = 21;
    public static int idxz1 = 0;
    public static int idxz3 = 5;
    public static int idxz4 = 1;
    public static int idxz5 = 8;
    public static int idxz6 = 6;
    public static int idxz7 = 1;
    public static int idxz8 = 19;
    public static int idxz9 = 73;
    /**
     * First of the int arrays; it has 9 entries, positions 0 to 8. In every array the values rise
     * strictly from start to end, with the eight-digit values before the ten-digit ones. Neither
     * the reference nor the elements are final, so any code can replace the array or change an
     * entry, and every reader then sees the change.
     */
    public static int styleablea[] = {
        16842964, 16843919, 16844096, 2130969036, 2130969067, 2130969374, 2130969375, 2130969376,
        2130969748
    };
    public static int styleableb[] = {
        2130969739, 2130969740, 2130969744, 2130969745
    };
    public static int styleablec[] = {
        2130969370, 2130969371, 2130969372
    };
    /**
     * Has 28 entries, positions 0 to 27, mostly short runs of neighbouring values such as the
     * sequence from 2130968673 to 2130968683.
     */
    public static int styleabled[] = {
        2130968644, 2130968656, 2130968666, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671,
        2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680,
        2130968681, 2130968682, 2130968683, 2130969214, 2130969215, 2130969297, 2130969465, 2130969469,
        2130969554, 2130969556, 2130969989, 2130969990
    };
    public static int styleableG[] = {
        16843065, 2130969199, 2130969239, 2130969242, 2130969247, 2130969480, 2130969686, 2130969688,
        2130969950, 2130969953, 2130969970, 2130969999, 2130970005, 2130970007, 2130970008, 2130970009
    };
    public static int styleableW[] = {
        2130968622, 2130968664, 2130969036, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105,
        2130969106, 2130969107, 2130969203, 2130969475, 2130969546, 2130969568, 2130969570, 2130969571,
        2130969635
    };
    public static int styleableX[] = {
        16843072, 2130968903, 2130969260, 2130969662, 2130969673
    };
    /**
     * Has 25 entries. Its first five values match styleablen6 position for position, 0 through 4.
     * The two arrays part at position 5, which holds 2130968691 here and 2130968948 there, so a
     * position past 4 picks out different values in the two.
     */
    public static int styleablea0[] = {
        16843039, 16843040, 16843840, 2130968664, 2130968690, 2130968691, 2130968692, 2130968693,
        2130968694, 2130968695, 2130968697, 2130968698, 2130968699, 2130968700, 2130969175, 2130969403,
        2130969404, 2130969405, 2130969568, 2130969570, 2130969571, 2130969575, 2130969662, 2130969673,
        2130969685
    };
    public static int styleablez0[] = {
        2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757,
        2130968758, 2130968759, 2130968760
    };
    /**
     * Has 42 entries, positions 0 to 41, making it the second longest array after styleablef8.
     * Index values from 42 to 74 lie beyond its end.
     */
    public static int styleableB0[] = {
        16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968770,
        2130968771, 2130968775, 2130968776, 2130968779, 2130968780, 2130968781, 2130968783, 2130968784,
        2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968794, 2130968795, 2130968796,
        2130968798, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820,
        2130969053, 2130969200, 2130969218, 2130969223, 2130969638, 2130969662, 2130969673, 2130969691,
        2130969869, 2130969884
    };
    public static int styleableq1[] = {
        2130968769, 2130968790, 2130968791, 2130968792, 2130969659, 2130969703, 2130969704
    };
    public static int styleabley1[] = {
        2130969238, 2130969241, 2130969243, 2130969245, 2130969246
    };
    public static int styleableE1[] = {
        2130968810, 2130968813
    };
    public static int styleableH1[] = {
        2130968811, 2130969437, 2130969660
    };
    /**
     * Has 33 entries, positions 0 to 32. It includes the unbroken sequence 2130969078 to
     * 2130969088 at positions 7 to 17.
     */
    public static int styleableL1[] = {
        2130968826, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968944, 2130969078,
        2130969079, 2130969080, 2130969081, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086,
        2130969087, 2130969088, 2130969100, 2130969168, 2130969468, 2130969646, 2130969648, 2130969749,
        2130969760, 2130969762, 2130969920, 2130969922, 2130969923, 2130969930, 2130969931, 2130969934,
        2130969937
    };
    public static int styleableM1[] = {
        2130969308, 2130969309
    };
    public static int styleableN1[] = {
        2130968664, 2130969568, 2130969575
    };
    public static int styleableO1[] = {
        2130968825, 2130969036, 2130969090, 2130969091, 2130969200, 2130969691, 2130969695
    };
    public static int styleableV1[] = {
        2130968688, 2130968689
    };
    /**
     * Shows that one value can sit at different positions in different arrays. 2130969662 is at
     * position 13 here but at position 0 in styleableF4, so a position that is right for one array
     * cannot be reused for another holding the same value.
     */
    public static int styleableY1[] = {
        16842766, 2130968664, 2130968665, 2130968704, 2130969036, 2130969053, 2130969108, 2130969109,
        2130969200, 2130969216, 2130969467, 2130969611, 2130969638, 2130969662, 2130969673, 2130969691,
        2130969985
    };
    /**
     * One entry, so only position 0 is valid. Its value is also the first entry of styleableV1.
     */
    public static int styleableo2[] = {
        2130968688
    };
    public static int styleableq2[] = {
        2130968664, 2130969401, 2130969403, 2130969404, 2130969405
    };
    public static int styleabler2[] = {
        2130969211, 2130969379
    };
    public static int styleableu2[] = {
        16843017, 16843264, 2130969170
    };
    /**
     * Its first four values equal positions 1 to 4 of styleableq2, shifted down by one. For
     * example, 2130969401 is at position 0 here and at position 1 in styleableq2.
     */
    public static int styleabley2[] = {
        2130969401, 2130969403, 2130969404, 2130969405, 2130969568, 2130969570, 2130969571, 2130969573,
        2130969575
    };
    public static int styleablez2[] = {
        2130969237, 2130969244, 2130969966, 2130969968, 2130969969
    };
    public static int styleableF2[] = {
        2130968911, 2130968912, 2130968927, 2130969242, 2130969246
    };
    public static int styleableG2[] = {
        2130968657, 2130968658, 2130968659, 2130968660, 2130968664
    };
    public static int styleableM2[] = {
        2130969406, 2130969407, 2130969408, 2130969409, 2130969410, 2130969411
    };
    public static int styleableN2[] = {
        16843296, 16843916, 2130969028, 2130969698, 2130969699, 2130969700, 2130969701
    };
    /**
     * Has 24 entries, positions 0 to 23: seven eight-digit values followed by seventeen ten-digit
     * ones.
     */
    public static int styleableV2[] = {
        16842964, 16843014, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968664,
        2130968665, 2130968954, 2130969036, 2130969217, 2130969219, 2130969221, 2130969222, 2130969224,
        2130969225, 2130969564, 2130969638, 2130969662, 2130969673, 2130969751, 2130969752, 2130969936
    };
    public static int styleablet3[] = {
        16842766, 16843027, 2130968737, 2130969249, 2130969662, 2130969673
    };
    public static int styleableA3[] = {
        16842766, 16843027, 2130968768, 2130969249, 2130969659, 2130969662, 2130969673, 2130969704
    };
    public static int styleableF3[] = {
        16843277, 2130968664, 2130968984, 2130968985, 2130968986, 2130968987, 2130969552, 2130969622,
        2130970021, 2130970022, 2130970023
    };
    public static int styleableP3[] = {
        16843191, 16843192, 16843193, 16843194, 2130969257, 2130969271, 2130969272, 2130969279,
        2130969280, 2130969285
    };
    public static int styleablea4[] = {
        16843237, 2130968745, 2130968770, 2130968772, 2130968773, 2130968774, 2130968775, 2130969638,
        2130969662, 2130969673, 2130969741, 2130969751, 2130969752
    };
    /**
     * Has 11 entries. Its values at positions 5 and 10, 2130968740 and 2130969987, are exactly the
     * two entries of styleableC4. The second of them is also the single entry of styleablew7.
     */
    public static int styleablel4[] = {
        16843015, 2130968729, 2130968731, 2130968733, 2130968734, 2130968740, 2130968761, 2130968777,
        2130969055, 2130969062, 2130969987
    };
    public static int styleablew4[] = {
        2130969742, 2130969743
    };
    public static int styleablex4[] = {
        2130969003, 2130969005, 2130969006, 2130969008, 2130969299
    };
    /**
     * Two entries, both drawn from styleablel4, where they sit at positions 5 and 10 instead of 0
     * and 1.
     */
    public static int styleableC4[] = {
        2130968740, 2130969987
    };
    /**
     * Two entries, 2130969662 then 2130969673. The same pair appears, in that order, in many of
     * the longer arrays, for example at positions 13 and 14 of styleableY1.
     */
    public static int styleableF4[] = {
        2130969662, 2130969673
    };
    public static int styleableI4[] = {
        2130968981, 2130969750
    };
    public static int styleableL4[] = {
        2130969895, 2130969896, 2130969897, 2130969898, 2130969955, 2130969956, 2130969957
    };
    public static int styleableM4[] = {
        16843958, 16844144, 16844159, 2130969166, 2130969378
    };
    /**
     * Shares 16844159 and 2130969378 with styleableM4, at positions 1 and 2 here against 2 and 4
     * there.
     */
    public static int styleableS4[] = {
        16842804, 16844159, 2130969378
    };
    public static int styleableW4[] = {
        2130968664, 2130968812, 2130969288
    };
    public static int styleableX4[] = {
        2130969398, 2130969400, 2130969546, 2130969761, 2130969921
    };
    public static int styleabled5[] = {
        16843093, 16843097, 16843173, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072,
        2130969075, 2130969089, 2130969402, 2130969662
    };
    /**
     * Has 24 entries, positions 0 to 23, every one of them ten-digit.
     */
    public static int styleableq5[] = {
        2130968615, 2130968664, 2130969036, 2130969212, 2130969213, 2130969220, 2130969255, 2130969256,
        2130969258, 2130969261, 2130969263, 2130969264, 2130969268, 2130969269, 2130969270, 2130969282,
        2130969283, 2130969284, 2130969285, 2130969292, 2130969293, 2130969296, 2130969472, 2130969474
    };
    public static int styleableP5[] = {
        2130968824, 2130968936, 2130969067, 2130969074, 2130969076, 2130969077, 2130969192, 2130969193,
        2130969266, 2130969278, 2130969476, 2130969568, 2130969573, 2130969575, 2130969649, 2130969662,
        2130969673, 2130969758
    };
    /**
     * Has 38 entries, positions 0 to 37. That is too short for the values 38 to 40 that end the
     * digit-6 and lowercase digit-7 chain.
     */
    public static int styleableQ5[] = {
        16842931, 16842964, 16842973, 16843039, 2130968707, 2130969005, 2130969006, 2130969026,
        2130969036, 2130969050, 2130969192, 2130969256, 2130969259, 2130969262, 2130969263, 2130969264,
        2130969265, 2130969270, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276,
        2130969277, 2130969281, 2130969283, 2130969285, 2130969286, 2130969474, 2130969662, 2130969673,
        2130969736, 2130969754, 2130969755, 2130969756, 2130969757, 2130969945
    };
    /**
     * One entry, also found at position 1 of styleableH1.
     */
    public static int styleableR5[] = {
        2130969437
    };
    public static int styleableT5[] = {
        2130969481, 2130969988
    };
    public static int styleableW5[] = {
        2130969250
    };
    public static int styleableX5[] = {
        2130968696
    };
    public static int styleableZ5[] = {
        16842804, 16843039, 16843087, 16843088, 2130968664, 2130968989, 2130968992, 2130969036,
        2130969169, 2130969201, 2130969374, 2130969375, 2130969546, 2130969751, 2130969752, 2130969866,
        2130969919
    };
    /**
     * Has 29 entries: seven eight-digit values at positions 0 to 6, then twenty-two ten-digit
     * ones.
     */
    public static int styleablea6[] = {
        16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968633,
        2130968634, 2130968647, 2130968654, 2130968664, 2130968814, 2130968902, 2130968991, 2130969176,
        2130969192, 2130969201, 2130969227, 2130969301, 2130969618, 2130969619, 2130969650, 2130969651,
        2130969652, 2130969759, 2130969769, 2130969986, 2130969997
    };
    public static int styleableb6[] = {
        2130968949, 2130968950, 2130968951, 2130968952, 2130968953, 2130968955, 2130968956, 2130968957,
        2130968958, 2130968959
    };
    public static int styleablem6[] = {
        2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130969662,
        2130969673, 2130969751, 2130969752
    };
    public static int styleablen6[] = {
        16843039, 16843040, 16843840, 2130968664, 2130968690, 2130968948, 2130969662, 2130969673
    };
    /**
     * Has 41 entries, positions 0 to 40. It is the third longest array, one entry shorter than
     * styleableB0.
     */
    public static int styleablet6[] = {
        16842766, 16842788, 16842948, 16843078, 16843486, 16843487, 2130968762, 2130969190,
        2130969191, 2130969291, 2130969294, 2130969482, 2130969892, 2130969893, 2130969894, 2130969899,
        2130969900, 2130969901, 2130969905, 2130969906, 2130969907, 2130969908, 2130969909, 2130969913,
        2130969914, 2130969915, 2130969916, 2130969950, 2130969951, 2130969952, 2130969954, 2130969958,
        2130969959, 2130969960, 2130969961, 2130969962, 2130969963, 2130969964, 2130969965, 2130969967,
        2130969969
    };
    public static int styleablei7[] = {
        2130969707, 2130969708, 2130969709
    };
    public static int styleablej7[] = {
        16843039, 2130968613, 2130968636, 2130968661, 2130968664, 2130968665, 2130969036, 2130969463,
        2130969662, 2130969673
    };
    public static int styleableu7[] = {
        2130970010
    };
    public static int styleablew7[] = {
        2130969987
    };
    public static int styleablex7[] = {
        16842754, 16842994, 16843087
    };
    /**
     * Has 27 entries. It runs from 2130969774 up through 2130969795 without a break, then
     * continues with 2130969797, 2130969798 and 2130969800 to 2130969802.
     */
    public static int styleableB7[] = {
        2130969774, 2130969775, 2130969776, 2130969777, 2130969778, 2130969779, 2130969780, 2130969781,
        2130969782, 2130969783, 2130969784, 2130969785, 2130969786, 2130969787, 2130969788, 2130969789,
        2130969790, 2130969791, 2130969792, 2130969793, 2130969794, 2130969795, 2130969797, 2130969798,
        2130969800, 2130969801, 2130969802
    };
    public static int styleabled8[] = {
        2130969874
    };
    /**
     * The longest array, with 75 entries (positions 0 to 74): seven eight-digit values, then
     * sixty-eight ten-digit ones. It is the only array long enough for the index values 42 through
     * 74, including idxA9.
     */
    public static int styleablef8[] = {
        16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968712,
        2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720,
        2130968721, 2130968722, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965,
        2130968968, 2130968969, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047,
        2130969048, 2130969049, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061,
        2130969063, 2130969064, 2130969073, 2130969195, 2130969196, 2130969197, 2130969198, 2130969204,
        2130969205, 2130969206, 2130969207, 2130969208, 2130969579, 2130969580, 2130969581, 2130969582,
        2130969583, 2130969593, 2130969594, 2130969595, 2130969607, 2130969608, 2130969609, 2130969662,
        2130969673, 2130969729, 2130969730, 2130969731, 2130969732, 2130969733, 2130969734, 2130969735,
        2130969766, 2130969767, 2130969768
    };
    public static int styleableB9[] = {
        16842804, 2130969051, 2130969052
    };
    /**
     * Has 9 entries, positions 0 to 8. Its last two values, 2130968664 and 2130969690, are the
     * only ten-digit ones, and 2130968664 appears in many other arrays here as well.
     */
    public static int styleableF9[] = {
        16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968664,
        2130969690
    };

    /**
     * Empty public constructor. Because the class is abstract, it runs only as the superclass step
     * when a subclass is created. It sets nothing, since all the data lives in static fields that
     * are initialized when the class is first initialized.
     */
    public ResourceStyleables()
    {
    }

}
